// Stand-in for Minecraft 1.21.1 StatusEffect (intermediary class_1291); effects are only kept per entity, never applied.
package net.minecraft;

public class class_1291 {
    protected class_1291(class_4081 category, int color) {
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41174.method_10221(this));
    }
}
