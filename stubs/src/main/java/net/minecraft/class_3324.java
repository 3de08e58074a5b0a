// Stand-in for Minecraft 1.21.1 PlayerManager (intermediary class_3324); only the members this mod calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final Map<UUID, class_3222> players = new LinkedHashMap<>();
    private final Set<UUID> ops = new LinkedHashSet<>();
    // The operator list, one UUID a line, written on every change.
    private final Path opsFile;

    // Host: the real one also takes the registries, the player save handler and the player limit.
    public class_3324(MinecraftServer server) {
        this.server = server;
        opsFile = server.getRunDirectory().resolve("ops.txt");
        try {
            if (Files.exists(opsFile)) {
                Files.readAllLines(opsFile).forEach(line -> ops.add(UUID.fromString(line)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Host: a player saved by savePlayers() comes back where it was; a new one enters the overworld on the surface at
    // (0.5, 0.5). The very first player of a new run folder becomes an operator, like the singleplayer host.
    public class_3222 joinPlayer(GameProfile profile) {
        Path file = playerFile(profile.getId());
        class_2487 saved = Files.exists(file) ? class_26.read(file) : null;
        class_3218 world = server.method_30002();
        if (saved != null) {
            world = Objects.requireNonNullElse(
                    server.method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(saved.method_10558("Dimension")))), world);
        }
        class_3222 player = new class_3222(server, world, profile);
        if (saved != null) {
            player.method_5651(saved);
        } else {
            player.method_5808(0.5, world.method_8598(class_2902.class_2903.field_13202, new class_2338(0, 0, 0)).method_10264(), 0.5, 0, 0);
        }
        if (players.isEmpty() && !Files.exists(opsFile)) {
            method_14582(profile);
        }
        players.put(profile.getId(), player);
        EnumSet<class_2703.class_5893> actions = EnumSet.of(class_2703.class_5893.field_29136, class_2703.class_5893.field_40700);
        player.field_13987.method_14364(new class_2703(actions, players.values()));
        for (class_3222 other : players.values()) {
            if (other != player) {
                other.field_13987.method_14364(new class_2703(actions, List.of(player)));
            }
            other.method_7353(class_2561.method_43469("multiplayer.player.joined", profile.getName()).method_27692(class_124.field_1054), false);
        }
        world.method_8649(player);
        server.method_3734().method_9241(player);
        return player;
    }

    // Host: writes every player (position, world, inventory, game mode ...) to <run>/world/playerdata/<uuid>.dat.
    public void savePlayers() {
        for (class_3222 player : players.values()) {
            class_2487 nbt = player.method_5647(new class_2487());
            nbt.method_10582("Dimension", player.method_51469().method_27983().method_29177().toString());
            class_26.write(nbt, playerFile(player.method_5667()));
        }
    }

    private Path playerFile(UUID uuid) {
        return server.getRunDirectory().resolve("world").resolve("playerdata").resolve(uuid + ".dat");
    }

    public List<class_3222> method_14571() {
        return new ArrayList<>(players.values());
    }

    public class_3222 method_14602(UUID uuid) {
        return players.get(uuid);
    }

    public class_3222 method_14566(String name) {
        return players.values().stream().filter(p -> p.method_7334().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public boolean method_14569(GameProfile profile) {
        return ops.contains(profile.getId());
    }

    public void method_14582(GameProfile profile) {
        ops.add(profile.getId());
        saveOps();
    }

    public void method_14604(GameProfile profile) {
        ops.remove(profile.getId());
        saveOps();
    }

    private void saveOps() {
        try {
            Files.createDirectories(opsFile.getParent());
            Files.write(opsFile, ops.stream().map(UUID::toString).toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
