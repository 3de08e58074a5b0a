// Stand-in for Minecraft 1.21.1 PlayerInventory (intermediary class_1661); only the members this mod calls.
package net.minecraft;

import java.util.Arrays;

// 41 slots: 0-8 hotbar, 9-35 main, 36-39 armor (feet to head), 40 off hand.
public class class_1661 implements class_1263 {
    public final class_1657 field_7546;
    public int field_7545;
    private final class_1799[] stacks = new class_1799[41];

    public class_1661(class_1657 player) {
        field_7546 = player;
        Arrays.fill(stacks, class_1799.field_8037);
    }

    @Override
    public int method_5439() {
        return stacks.length;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    @Override
    public void method_5431() {
    }

    // Fills matching stacks in slots 0-35 first, then empty ones; true when any of the stack went in.
    public boolean method_7394(class_1799 stack) {
        int count = stack.method_7947();
        for (int i = 0; i < 72 && !stack.method_7960(); i++) {
            class_1799 slot = stacks[i % 36];
            if (i >= 36 && slot.method_7960()) {
                stacks[i % 36] = stack.method_7971(stack.method_7914());
            } else if (i < 36 && !slot.method_7960() && class_1799.method_31577(slot, stack)) {
                int moved = Math.min(stack.method_7947(), slot.method_7914() - slot.method_7947());
                slot.method_7933(moved);
                stack.method_7934(moved);
            }
        }
        return stack.method_7947() < count;
    }
}
