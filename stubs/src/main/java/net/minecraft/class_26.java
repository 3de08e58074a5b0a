// Stand-in for Minecraft 1.21.1 PersistentStateManager (intermediary class_26); only the members this mod calls.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private static final class_7225.class_7874 REGISTRIES = new class_7225.class_7874() {
    };
    private final Map<String, class_18> states = new HashMap<>();
    private final Path dir;

    // Host: the real one takes a File, a DataFixer and the registries.
    public class_26(Path dir) {
        this.dir = dir;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) states.computeIfAbsent(id, key -> {
            Path file = dir.resolve(key + ".dat");
            // A file that fails to read throws here, where the game logs the error and builds a
            // fresh state; the whole file goes to the deserializer, not a nested data compound.
            return Files.exists(file) ? type.deserializer().apply(read(file), REGISTRIES) : type.constructor().get();
        });
    }

    // Writes every dirty state to <dir>/<id>.dat.
    public void method_125() {
        states.forEach((id, state) -> {
            if (state.method_79()) {
                write(state.method_75(new class_2487(), REGISTRIES), dir.resolve(id + ".dat"));
            }
        });
    }

    static class_2487 read(Path file) {
        try {
            return class_2507.method_30613(file, class_2505.method_53898());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    static void write(class_2487 nbt, Path file) {
        try {
            Files.createDirectories(file.getParent());
            class_2507.method_30614(nbt, file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
