// Stand-in for Minecraft 1.21.1 SimpleParticleType (intermediary class_2400); particles are only recorded, never shown.
package net.minecraft;

public class class_2400 implements class_2394 {
    protected class_2400(boolean alwaysShow) {
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41180.method_10221(this));
    }
}
