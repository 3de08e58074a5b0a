// Stand-in for Minecraft 1.21.1 FluidState (intermediary class_3610); only tells whether a fluid is there.
package net.minecraft;

public final class class_3610 {
    private final boolean empty;

    class_3610(boolean empty) {
        this.empty = empty;
    }

    public boolean method_15769() {
        return empty;
    }
}
