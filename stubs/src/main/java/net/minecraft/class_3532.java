// Stand-in for Minecraft 1.21.1 MathHelper (intermediary class_3532); only the members this mod and the host call.
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }

    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float method_15393(float degrees) {
        float f = degrees % 360.0F;
        return f >= 180.0F ? f - 360.0F : f < -180.0F ? f + 360.0F : f;
    }

    public static float method_15381(float from, float to) {
        return method_15393(to - from);
    }

    public static float method_15388(float from, float to, float step) {
        return from + method_15363(method_15381(from, to), -step, step);
    }
}
