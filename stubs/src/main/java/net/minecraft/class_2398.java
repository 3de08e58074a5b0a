// Stand-in for Minecraft 1.21.1 ParticleTypes (intermediary class_2398); only the particles this mod uses.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11236 = reg("explosion");
    public static final class_2400 field_11237 = reg("large_smoke");
    public static final class_2400 field_11251 = reg("smoke");
    public static final class_2400 field_23114 = reg("soul");

    private class_2398() {
    }

    private static class_2400 reg(String id) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60656(id), new class_2400(false));
    }
}
