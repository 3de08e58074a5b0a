// Stand-in for Minecraft 1.21.1 DataTracker (intermediary class_2945); only the members this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();
    private final Map<Integer, Object> values;

    private class_2945(Map<Integer, Object> values) {
        this.values = values;
    }

    // Ids count on from the last one registered for the class or its nearest superclass, as in the game.
    public static <T> class_2940<T> method_12791(Class<?> owner, class_2941<T> handler) {
        int id = 0;
        for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
            if (LAST_IDS.containsKey(c)) {
                id = LAST_IDS.get(c) + 1;
                break;
            }
        }
        LAST_IDS.put(owner, id);
        return new class_2940<>(id, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) {
        return (T) values.get(data.comp_2327());
    }

    public <T> void method_12778(class_2940<T> data, T value) {
        values.put(data.comp_2327(), value);
    }

    public static class class_9222 {
        private final Map<Integer, Object> values = new HashMap<>();

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            values.put(data.comp_2327(), value);
            return this;
        }

        public class_2945 method_56911() {
            return new class_2945(values);
        }
    }
}
