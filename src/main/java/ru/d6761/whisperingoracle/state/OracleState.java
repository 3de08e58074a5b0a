/*
 * Holds every player's PlayerOracleProfile in one saved-data object, keyed by player UUID. get()
 * fetches the object from the server's saved-data manager under the name whispering_oracle, which
 * builds it through fromNbt or the empty constructor and later writes it with method_75. Each
 * profile is saved as a compound holding the player UUID next to the profile's own fields.
 */
package ru.d6761.whisperingoracle.state;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_26;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public final class OracleState extends class_18 {
    /**
     * Pairs the empty constructor, used when nothing is saved yet, with fromNbt, used when saved
     * data exists.
     */
    private static final class_18.class_8645<OracleState> TYPE = new class_18.class_8645<>(
        OracleState::new,
        OracleState::fromNbt,
        class_4284.field_19212
    );

    private final Map<UUID, PlayerOracleProfile> profiles = new HashMap<>();

    public static OracleState get(MinecraftServer server) {
        class_26 manager = server.method_30002().method_17983();
        return manager.method_17924(TYPE, "whispering_oracle");
    }

    private static OracleState fromNbt(class_2487 nbt, class_7225.class_7874 registries) {
        OracleState state = new OracleState();
        // 10 is the compound tag type
        class_2499 entries = nbt.method_10554("profiles", 10);

        for (int i = 0; i < entries.size(); i++) {
            class_2487 entry = entries.method_10602(i);

            // Entries without a player UUID are skipped. If two entries share a UUID, the later
            // one replaces the earlier in the map.
            if (entry.method_25928("player")) {
                state.profiles.put(entry.method_25926("player"), PlayerOracleProfile.fromNbt(entry));
            }
        }

        return state;
    }

    public PlayerOracleProfile getOrCreate(UUID uuid) {
        // method_80 runs only when a new profile is added, so creating a profile flags the save as
        // changed, while looking up an existing one flags nothing.
        return profiles.computeIfAbsent(uuid, ignored -> {
            method_80();
            return new PlayerOracleProfile();
        });
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        class_2499 entries = new class_2499();

        for (Map.Entry<UUID, PlayerOracleProfile> entry : profiles.entrySet()) {
            class_2487 playerNbt = new class_2487();
            playerNbt.method_25927("player", entry.getKey());
            entry.getValue().writeToNbt(playerNbt);
            entries.add(playerNbt);
        }

        nbt.method_10566("profiles", entries);
        return nbt;
    }
}
