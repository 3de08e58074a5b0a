// Stand-in for Minecraft 1.21.1 World (intermediary class_1937); only the members this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1936 {
    public static final class_5321<class_1937> field_25179 =
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "overworld"));
    // Host: sounds, particles and block-breaking overlays as text lines, newest last, instead of sending them to clients.
    public final List<String> recentEvents = new ArrayList<>();
    protected final MinecraftServer server;
    protected final List<class_1297> entities = new ArrayList<>();
    protected long time;
    protected long timeOfDay;
    protected int rainTime;
    protected boolean raining;
    protected boolean thundering;
    private final class_5321<class_1937> key;
    private final boolean flat;
    private final Map<Long, class_2680> blocks = new HashMap<>();
    private final Map<Long, class_2586> blockEntities = new HashMap<>();
    private final class_5819 random = class_5819.method_43047();

    // flat: bedrock at the bottom and stone up to sea level (the overworld); otherwise all air.
    protected class_1937(MinecraftServer server, class_5321<class_1937> key, boolean flat) {
        this.server = server;
        this.key = key;
        this.flat = flat;
    }

    private static long key(class_2338 pos) {
        return ((long) pos.method_10263() << 38) ^ ((long) (pos.method_10260() & 0x3FFFFFF) << 12) ^ (pos.method_10264() & 0xFFF);
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(key(pos));
        if (state != null) {
            return state;
        }
        int y = pos.method_10264();
        class_2248 block = !flat || y < -64 || y > 63 ? class_2246.field_10124 : y == -64 ? class_2246.field_9987 : class_2246.field_10340;
        return block.method_9564();
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_26227();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(key(pos));
    }

    // Flags (neighbour updates, client sync) have nothing to act on here. A barrel gets its block entity.
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        int y = pos.method_10264();
        if (y < method_31607() || y >= method_31600() || method_8320(pos) == state) {
            return false;
        }
        long k = key(pos);
        blocks.put(k, state);
        if (!state.method_27852(class_2246.field_16328)) {
            blockEntities.remove(k);
        } else if (!(blockEntities.get(k) instanceof class_3719)) {
            blockEntities.put(k, new class_3719(new class_2338(pos.method_10263(), y, pos.method_10260()), state));
        }
        return true;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    // Drops are not made; the break shows up as an event. As in the game, what is left is the block's fluid
    // (a water or lava block stays as it is), else air.
    @Override
    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) {
            return false;
        }
        event("break " + id(class_7923.field_41175, state.method_26204()), pos.method_10263(), pos.method_10264(), pos.method_10260());
        return method_8652(pos, state.method_26227().method_15769() ? class_2246.field_10124.method_9564() : state, 3);
    }

    @Override
    public class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos) {
        int x = pos.method_10263();
        int z = pos.method_10260();
        int y = method_31600();
        while (y > method_31607() && method_8320(new class_2338(x, y - 1, z)).method_26215()) {
            y--;
        }
        return new class_2338(x, y, z);
    }

    // Plainest rule: sky light only (no block light), under open sky 15 by day, 10 by day in a thunderstorm (whose darkness
    // the game takes off the sky light) and 4 at night; 0 under blocks.
    @Override
    public int method_22339(class_2338 pos) {
        return method_8598(class_2902.class_2903.field_13202, pos).method_10264() > pos.method_10264() ? 0 : nightTime() ? 4 : thundering ? 10 : 15;
    }

    // A thunderstorm darkens the sky enough to count as night, as in the game.
    public boolean method_23886() {
        return thundering || nightTime();
    }

    private boolean nightTime() {
        long t = Math.floorMod(timeOfDay, 24000L);
        return t >= 13000 && t < 23000;
    }

    public long method_8510() {
        return time;
    }

    public long method_8532() {
        return timeOfDay;
    }

    public boolean method_8546() {
        return thundering;
    }

    @Override
    public int method_31600() {
        return 320;
    }

    @Override
    public int method_31607() {
        return -64;
    }

    @Override
    public int method_8615() {
        return 63;
    }

    @Override
    public boolean method_8608() {
        return false;
    }

    @Override
    public class_5819 method_8409() {
        return random;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    @Override
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && !entity.method_31481() && entity.method_5829().method_994(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    @Override
    public void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(player, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public void method_43128(class_1657 player, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        // By the sound's own id: block sound groups' sounds (steps ...) are not in the registry here.
        event("sound " + sound.method_14833(), x, y, z);
    }

    public void method_8517(int entityId, class_2338 pos, int progress) {
        event("breaking " + entityId + " " + progress, pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    // Host: every block set in this world, for saving, packed as the game keeps its chunks: a palette of block ids,
    // then arrays of x, y, z and palette index in key order, and the barrels' slots; loadBlocks sets them again.
    public class_2487 saveBlocks() {
        long[] keys = blocks.keySet().stream().mapToLong(Long::longValue).sorted().toArray();
        int[] x = new int[keys.length], y = new int[keys.length], z = new int[keys.length], state = new int[keys.length];
        Map<class_2248, Integer> indices = new HashMap<>();
        class_2499 palette = new class_2499();
        class_2499 barrels = new class_2499();
        for (int i = 0; i < keys.length; i++) {
            long k = keys[i];
            x[i] = (int) (k >> 38);
            y[i] = (int) (k << 52 >> 52);
            z[i] = (int) (k << 26 >> 38);
            state[i] = indices.computeIfAbsent(blocks.get(k).method_26204(), block -> {
                class_2487 entry = new class_2487();
                entry.method_10582("Name", id(class_7923.field_41175, block).toString());
                palette.add(entry);
                return palette.size() - 1;
            });
            if (blockEntities.get(k) instanceof class_3719 barrel) {
                class_2499 items = new class_2499();
                for (int slot = 0; slot < barrel.method_5439(); slot++) {
                    if (!barrel.method_5438(slot).method_7960()) {
                        class_2487 item = (class_2487) barrel.method_5438(slot).method_57358(null);
                        item.method_10569("Slot", slot);
                        items.add(item);
                    }
                }
                class_2487 nbt = new class_2487();
                nbt.method_10569("i", i);
                nbt.method_10566("Items", items);
                barrels.add(nbt);
            }
        }
        class_2487 nbt = new class_2487();
        nbt.method_10566("palette", palette);
        nbt.method_10539("x", x);
        nbt.method_10539("y", y);
        nbt.method_10539("z", z);
        nbt.method_10539("state", state);
        nbt.method_10566("barrels", barrels);
        return nbt;
    }

    public void loadBlocks(class_2487 nbt) {
        class_2499 palette = nbt.method_10554("palette", 10);
        class_2680[] states = new class_2680[palette.size()];
        for (int i = 0; i < states.length; i++) {
            states[i] = class_7923.field_41175.method_10223(class_2960.method_60654(palette.method_10602(i).method_10558("Name"))).method_9564();
        }
        int[] x = nbt.method_10561("x"), y = nbt.method_10561("y"), z = nbt.method_10561("z"), state = nbt.method_10561("state");
        for (int i = 0; i < state.length; i++) {
            method_8652(new class_2338(x[i], y[i], z[i]), states[state[i]], 3);
        }
        class_2499 barrels = nbt.method_10554("barrels", 10);
        for (int i = 0; i < barrels.size(); i++) {
            int at = barrels.method_10602(i).method_10550("i");
            if (method_8321(new class_2338(x[at], y[at], z[at])) instanceof class_3719 barrel) {
                class_2499 items = barrels.method_10602(i).method_10554("Items", 10);
                for (int j = 0; j < items.size(); j++) {
                    barrel.method_5447(items.method_10602(j).method_10550("Slot"), class_1799.method_57359(null, items.method_10602(j)));
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    protected static Object id(class_2378<?> registry, Object value) {
        return ((class_2378<Object>) registry).method_10221(value);
    }

    protected void event(String what, double x, double y, double z) {
        recentEvents.add(what + " " + x + " " + y + " " + z);
        if (recentEvents.size() > 256) {
            recentEvents.remove(0);
        }
    }
}
