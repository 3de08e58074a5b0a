// Stand-in for Minecraft 1.21.1 Registry (intermediary class_2378); only the members this mod and the host call.
package net.minecraft;

public interface class_2378<T> extends Iterable<T> {
    // Returns null for an unknown id (also for the defaulted registries, unlike the game).
    T method_10223(class_2960 id);

    class_2960 method_10221(T value);

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        ((class_2370<V>) registry).put(id, value);
        return value;
    }

    static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T value) {
        return new class_6880.class_6883<>(method_10230(registry, id, value));
    }
}
