// Stand-in for Minecraft 1.21.1 HostileEntity (intermediary class_1588); only the members this mod calls.
package net.minecraft;

public abstract class class_1588 extends class_1314 {
    protected class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 method_26918() {
        return class_1309.method_26827().method_26868(class_5134.field_23717, 16).method_26867(class_5134.field_23721);
    }
}
