// Stand-in for Minecraft 1.21.1 NbtSizeTracker (intermediary class_2505); only the unlimited tracker, which counts nothing.
package net.minecraft;

public final class class_2505 {
    public static class_2505 method_53898() {
        return new class_2505();
    }
}
