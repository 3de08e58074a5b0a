// Stand-in for Fabric Loader's FabricLoaderImpl: reads every fabric.mod.json on the classpath and creates the
// entrypoints named there, once per key.
package net.fabricmc.loader.impl;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();
    private final Map<String, List<Object>> entrypoints = new HashMap<>();
    private Path gameDir = Path.of("run");

    // Host: the run folder the launcher plays in.
    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }

    @Override
    public Path getGameDir() {
        return gameDir;
    }

    @Override
    public Path getConfigDir() {
        // The folder is not created here, while Fabric Loader creates the config folder when it is
        // missing.
        return gameDir.resolve("config");
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        return (List<T>) entrypoints.computeIfAbsent(key, this::create);
    }

    // Entries are class names, or objects whose "value" is one.
    private List<Object> create(String key) {
        List<Object> created = new ArrayList<>();
        try {
            ClassLoader loader = FabricLoaderImpl.class.getClassLoader();
            for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject points = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                    JsonArray names = points == null ? null : points.getAsJsonArray(key);
                    for (JsonElement name : names == null ? new JsonArray() : names) {
                        // The value is taken as a plain class name built with its no-argument
                        // constructor; Fabric also accepts Class::member values and language
                        // adapters.
                        String className = name.isJsonObject() ? name.getAsJsonObject().get("value").getAsString() : name.getAsString();
                        created.add(Class.forName(className, true, loader).getDeclaredConstructor().newInstance());
                    }
                }
            }
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException("Could not create the " + key + " entrypoints", e);
        }
        return created;
    }
}
