// Stand-in for Minecraft 1.21.1 ServerWorld (intermediary class_3218); only the members this mod calls.
package net.minecraft;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final Path dir;
    private final class_26 persistentStateManager;

    // Host: dir is this world's save folder (persistent states in dir/data, entities in dir/entities.dat).
    public class_3218(MinecraftServer server, class_5321<class_1937> key, Path dir, boolean flat) {
        super(server, key, flat);
        this.dir = dir;
        persistentStateManager = new class_26(dir.resolve("data"));
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }

    @Override
    public List<class_3222> method_18456() {
        return entities.stream().filter(e -> e instanceof class_3222).map(e -> (class_3222) e).toList();
    }

    public class_1297 method_14190(UUID uuid) {
        return entities.stream().filter(e -> !e.method_31481() && e.method_5667().equals(uuid)).findFirst().orElse(null);
    }

    // Adds the entity and starts tracking between it and the players here; refused if its UUID is already present.
    @Override
    public boolean method_8649(class_1297 entity) {
        if (method_14190(entity.method_5667()) != null) {
            return false;
        }
        entities.add(entity);
        track(entity, true);
        return true;
    }

    // Host: takes the entity out of this world (removal or a move to another world) and stops its tracking.
    public void removeEntity(class_1297 entity) {
        if (entities.remove(entity)) {
            track(entity, false);
        }
    }

    private void track(class_1297 entity, boolean start) {
        for (class_1297 other : List.copyOf(entities)) {
            if (other != entity && other instanceof class_3222 player) {
                tell(entity, player, start);
            }
            if (other != entity && entity instanceof class_3222 player) {
                tell(other, player, start);
            }
        }
    }

    private static void tell(class_1297 entity, class_3222 player, boolean start) {
        if (start) {
            entity.method_5837(player);
        } else {
            entity.method_5742(player);
        }
    }

    public int method_14199(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        event("particle " + id(class_7923.field_41180, particle) + " " + count, x, y, z);
        return (int) method_18456().stream().filter(p -> p.method_5649(x, y, z) <= 32 * 32).count();
    }

    public void method_27910(int clearDuration, int rainDuration, boolean raining, boolean thundering) {
        rainTime = rainDuration;
        this.raining = raining;
        this.thundering = thundering;
    }

    public void method_29199(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    // Plainest form of entity-ticking chunks: within 10 chunks (the default simulation distance) of a player of this world.
    public boolean method_37118(class_2338 pos) {
        return method_18456().stream().anyMatch(p -> Math.max(Math.abs((p.method_31477() >> 4) - (pos.method_10263() >> 4)),
                Math.abs((p.method_31479() >> 4) - (pos.method_10260() >> 4))) <= 10);
    }

    // One tick: time, weather running out, the tick of every live entity in entity-ticking chunks, then removed entities dropped.
    public void method_18765(BooleanSupplier shouldKeepTicking) {
        time++;
        timeOfDay++;
        if (rainTime > 0 && --rainTime == 0) {
            raining = thundering = false;
        }
        for (class_1297 entity : List.copyOf(entities)) {
            if (!entity.method_31481() && method_37118(entity.method_24515())) {
                entity.method_5773();
            }
        }
        for (class_1297 entity : List.copyOf(entities)) {
            if (entity.method_31481()) {
                removeEntity(entity);
            }
        }
    }

    // Host: brings back the blocks and entities saved by save().
    public void loadEntities() {
        Path blocks = dir.resolve("blocks.dat");
        if (Files.exists(blocks)) {
            loadBlocks(class_26.read(blocks));
        }
        Path file = dir.resolve("entities.dat");
        if (!Files.exists(file)) {
            return;
        }
        class_2499 list = class_26.read(file).method_10554("entities", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 nbt = list.method_10602(i);
            class_1299<?> type = class_7923.field_41177.method_10223(class_2960.method_60654(nbt.method_10558("id")));
            class_1297 entity = type == null ? null : type.method_5883(this);
            if (entity != null) {
                entity.method_5651(nbt);
                method_8649(entity);
            }
        }
    }

    // Host: saves the persistent states, the blocks set and every live entity except players and lightning.
    public void save() {
        persistentStateManager.method_125();
        class_26.write(saveBlocks(), dir.resolve("blocks.dat"));
        class_2499 list = new class_2499();
        for (class_1297 entity : entities) {
            Object id = id(class_7923.field_41177, entity.method_5864());
            if (!(entity instanceof class_1657 || entity instanceof class_1538) && !entity.method_31481() && id != null) {
                class_2487 nbt = entity.method_5647(new class_2487());
                nbt.method_10582("id", id.toString());
                list.add(nbt);
            }
        }
        class_2487 root = new class_2487();
        root.method_10566("entities", list);
        class_26.write(root, dir.resolve("entities.dat"));
    }
}
