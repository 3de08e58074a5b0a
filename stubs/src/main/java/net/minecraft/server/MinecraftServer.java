// Stand-in for Minecraft 1.21.1 MinecraftServer (not remapped); only the members this mod calls.
package net.minecraft.server;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public abstract class MinecraftServer {
    private final Path runDirectory;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager;
    private class_2170 commandManager;

    // Host: the overworld (flat) in <run>/world plus an empty world for every data/<ns>/dimension/<path>.json on the
    // classpath, in <run>/world/dimensions/<ns>/<path>.
    protected MinecraftServer(Path runDirectory) {
        this.runDirectory = runDirectory;
        Path save = runDirectory.resolve("world");
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, save, true));
        for (String id : dimensionIds()) {
            class_2960 value = class_2960.method_60654(id);
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, value);
            worlds.put(key, new class_3218(this, key, save.resolve("dimensions").resolve(value.method_12836()).resolve(value.method_12832()), false));
        }
        playerManager = new class_3324(this);
    }

    private static Set<String> dimensionIds() {
        Set<String> ids = new TreeSet<>();
        try {
            for (URL url : Collections.list(MinecraftServer.class.getClassLoader().getResources("data"))) {
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) {
                    try {
                        FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException ignored) {
                        // already open
                    }
                }
                Path root = Path.of(uri);
                // Only paths three names deep under data count, as ns/dimension/name.json, so
                // files in subfolders of dimension are not found, unlike the game, whose data pack
                // loading gives nested paths such as ns:a/b.
                try (Stream<Path> files = Files.walk(root, 3)) {
                    files.map(root::relativize)
                            .filter(p -> p.getNameCount() == 3 && p.getName(1).toString().equals("dimension") && p.toString().endsWith(".json"))
                            .forEach(p -> ids.add(p.getName(0) + ":" + p.getFileName().toString().replaceFirst("\\.json$", "")));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot scan the classpath for dimensions", e);
        }
        return ids;
    }

    public Path getRunDirectory() {
        return runDirectory;
    }

    // Host: loads the saved entities, then fires SERVER_STARTED.
    public void startServer() {
        // Registers the vanilla entity types before saved entities are looked up, as the game's bootstrap does.
        Objects.requireNonNull(class_1299.field_6112);
        worlds.values().forEach(class_3218::loadEntities);
        // Unlike the game with Fabric API, no SERVER_STARTING event is fired before this one.
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    public void method_3748(BooleanSupplier shouldKeepTicking) {
        for (class_3218 world : worlds.values()) {
            world.method_18765(shouldKeepTicking);
        }
        // Only END_SERVER_TICK is fired here, while the game with Fabric API also fires
        // START_SERVER_TICK before the worlds tick.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    // Saves the persistent states and entities of every world, and the players.
    public void method_3782() {
        // Unlike the game's shutdown with Fabric API, no SERVER_STOPPING or SERVER_STOPPED event
        // is fired here.
        worlds.values().forEach(class_3218::save);
        playerManager.savePlayers();
    }

    // Made on first use, so that the mods' command callbacks are registered by then.
    public class_2170 method_3734() {
        if (commandManager == null) {
            commandManager = new class_2170();
        }
        return commandManager;
    }

    public class_2168 method_3739() {
        return new class_2168(this, null);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3218 method_30002() {
        return worlds.get(class_1937.field_25179);
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public Iterable<class_3218> method_3738() {
        return worlds.values();
    }
}
