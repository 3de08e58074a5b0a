// Stand-in for Minecraft 1.21.1 NbtList (intermediary class_2499), a java.util.List of elements.
package net.minecraft;

import java.util.ArrayList;

/**
 * Unlike the game's list, elements of differing types are accepted.
 */
public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    @Override
    public byte method_10711() {
        return 9;
    }

    @Override
    public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        forEach(e -> copy.add(e.method_10707()));
        return copy;
    }

    public class_2487 method_10602(int index) {
        return index < size() && get(index) instanceof class_2487 c ? c : new class_2487();
    }
}
