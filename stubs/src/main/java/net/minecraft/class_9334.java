// Stand-in for Minecraft 1.21.1 DataComponentTypes (intermediary class_9334); only the components this mod sets.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_9302> field_49606 = of();
    public static final class_9331<class_2561> field_49631 = of();

    private class_9334() {
    }

    private static <T> class_9331<T> of() {
        return new class_9331<>() {
        };
    }
}
