// Stand-in for Minecraft 1.21.1 Direction (intermediary class_2350); only the members this mod and the host call.
package net.minecraft;

public enum class_2350 {
    field_11033(0, -1, 0), field_11036(0, 1, 0), field_11043(0, 0, -1), field_11035(0, 0, 1), field_11039(-1, 0, 0), field_11034(1, 0, 0);

    private final int x;
    private final int y;
    private final int z;

    class_2350(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10148() {
        return x;
    }

    public int method_10164() {
        return y;
    }

    public int method_10165() {
        return z;
    }

    // Horizontal facing of a yaw: 0 south, 90 west, 180 north, 270 east.
    public static class_2350 method_10150(double yaw) {
        return switch (class_3532.method_15357(yaw / 90.0 + 0.5) & 3) {
            case 0 -> field_11035;
            case 1 -> field_11039;
            case 2 -> field_11043;
            default -> field_11034;
        };
    }
}
