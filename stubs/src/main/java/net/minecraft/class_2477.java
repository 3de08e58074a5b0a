// Stand-in for Minecraft 1.21.1 Language (intermediary class_2477): the en_us translations of every
// assets/<namespace>/lang/en_us.json on the classpath, plus the two vanilla keys this mod uses.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class class_2477 {
    private static final class_2477 INSTANCE = new class_2477();
    private final Map<String, String> translations = new HashMap<>();

    private class_2477() {
        translations.put("multiplayer.player.joined", "%s joined the game");
        translations.put("multiplayer.player.left", "%s left the game");
        try {
            for (URL root : Collections.list(class_2477.class.getClassLoader().getResources("assets"))) {
                if (root.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
                            load(jar.getInputStream(entry));
                        }
                    }
                } else {
                    try (Stream<Path> namespaces = Files.list(Path.of(root.toURI()))) {
                        for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                            load(Files.newInputStream(file));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load translations", e);
        }
    }

    private void load(InputStream in) throws Exception {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // Values are kept as written; the game's loader also rewrites %d and %f style
            // placeholders to %s.
            JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> translations.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    public static class_2477 method_10517() {
        return INSTANCE;
    }

    public String method_4679(String key, String fallback) {
        return translations.getOrDefault(key, fallback);
    }
}
