// Stand-in for Minecraft 1.21.1 NbtCompound (intermediary class_2487). Values are kept as plain Java objects
// (Byte for booleans, Integer, Long, Float, Double, String, int[], or a nested compound or list).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 implements class_2520 {
    final Map<String, Object> values = new LinkedHashMap<>();

    // The game's tag type ids: 1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int array.
    static byte type(Object v) {
        return v instanceof class_2520 e ? e.method_10711() : v instanceof Byte ? 1 : v instanceof Integer ? 3 : v instanceof Long ? 4
            : v instanceof Float ? 5 : v instanceof Double ? 6 : v instanceof String ? 8 : v instanceof int[] ? (byte) 11 : 0;
    }

    @Override
    public byte method_10711() {
        return 10;
    }

    @Override
    public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        values.forEach((k, v) -> copy.values.put(k, v instanceof class_2520 e ? e.method_10707() : v instanceof int[] a ? a.clone() : v));
        return copy;
    }

    public class_2520 method_10566(String key, class_2520 element) {
        // Returns null when the replaced value was a number or string, where the game returns the
        // old element of any type.
        return values.put(key, element) instanceof class_2520 old ? old : null;
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public void method_10544(String key, long value) {
        values.put(key, value);
    }

    public void method_10548(String key, float value) {
        values.put(key, value);
    }

    public void method_10549(String key, double value) {
        values.put(key, value);
    }

    public void method_10556(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public void method_10539(String key, int[] value) {
        values.put(key, value);
    }

    public void method_25927(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
        values.put(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    private Number number(String key) {
        return values.get(key) instanceof Number n ? n : 0;
    }

    public int method_10550(String key) {
        return number(key).intValue();
    }

    public long method_10537(String key) {
        return number(key).longValue();
    }

    public float method_10583(String key) {
        return number(key).floatValue();
    }

    public double method_10574(String key) {
        return number(key).doubleValue();
    }

    public boolean method_10577(String key) {
        return number(key).byteValue() != 0;
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    public class_2499 method_10554(String key, int type) {
        return values.get(key) instanceof class_2499 l && (l.isEmpty() || l.get(0).method_10711() == type) ? l : new class_2499();
    }

    public int[] method_10561(String key) {
        return values.get(key) instanceof int[] a ? a : new int[0];
    }

    public UUID method_25926(String key) {
        // A value of another type fails on the cast, and a longer array uses its first four ints;
        // the game throws IllegalArgumentException for anything but an int array of length four.
        int[] a = (int[]) values.get(key);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public boolean method_25928(String key) {
        return values.get(key) instanceof int[] a && a.length == 4;
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }
}
