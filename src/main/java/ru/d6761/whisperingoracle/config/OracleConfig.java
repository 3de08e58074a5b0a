/*
 * Holds one shared settings object, loaded lazily with Gson from whispering_oracle.json in the
 * Fabric config folder. get() reads the file on first use. When the file is missing, empty or
 * unreadable, get() falls back to defaults and writes them out. Callers then read and set the
 * public fields directly and call save() to persist them.
 */
package ru.d6761.whisperingoracle.config;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.fabricmc.loader.api.FabricLoader;

import ru.d6761.whisperingoracle.WhisperingOracleMod;

/**
 * Settings kept in whispering_oracle.json in the config folder.
 */
public final class OracleConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Null until the first get(); after that the file is not read again during this run.
     */
    private static OracleConfig instance;

    /**
     * Gson builds through the no-argument constructor, so a key absent from the file keeps the
     * initial value given here.
     */
    public boolean chatbotEnabled = true;
    public boolean physicalAidEnabled = true;
    public boolean hostileEffectsEnabled = true;
    public boolean hostileBlindnessEnabled = true;
    public boolean ambientWhispersEnabled = true;
    public boolean horrorStructuresEnabled = true;
    public boolean creativeOverrideEnabled = true;
    // Transient: the developer tools lock again after a restart.
    public transient boolean developerModeEnabled;
    public boolean developerCheatProtectionEnabled;
    public boolean developerEffectsDisabled;

    public static OracleConfig get() {
        if (instance == null) {
            Path file = file();
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    // Gson returns null for an empty file, which the null check below turns into
                    // defaults.
                    instance = GSON.fromJson(reader, OracleConfig.class);
                } catch (IOException | RuntimeException e) {
                    // RuntimeException also covers malformed JSON, which Gson reports unchecked.
                    WhisperingOracleMod.LOGGER.warn("Could not read {}, using defaults", file, e);
                }
            }
            if (instance == null) {
                instance = new OracleConfig();
                // instance is set before save(), so save()'s own get() returns it instead of
                // loading again; a malformed file is overwritten with defaults here.
                save();
            }
        }
        return instance;
    }

    public static void save() {
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(get(), writer);
            }
        } catch (IOException e) {
            WhisperingOracleMod.LOGGER.warn("Could not write {}", file, e);
        }
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("whispering_oracle.json");
    }
}
