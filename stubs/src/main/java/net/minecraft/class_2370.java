// Stand-in for Minecraft 1.21.1 SimpleRegistry (intermediary class_2370): a plain map from id to value, in order.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2370<T> implements class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    void put(class_2960 id, T value) {
        byId.put(id, value);
        ids.put(value, id);
    }

    @Override
    public T method_10223(class_2960 id) {
        // An unknown id gives null in this stub, also through class_2348; the game's defaulted
        // registries return their default entry instead.
        return byId.get(id);
    }

    @Override
    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
