// Stand-in for Minecraft 1.21.1 EntityAttributes (intermediary class_5134); only the members this mod calls.
package net.minecraft;

public class class_5134 {
    public static final class_6880<class_1320> field_23716 = of("max_health", 20);
    public static final class_6880<class_1320> field_23717 = of("follow_range", 32);
    public static final class_6880<class_1320> field_23719 = of("movement_speed", 0.7);
    public static final class_6880<class_1320> field_23721 = of("attack_damage", 2);

    private static class_6880<class_1320> of(String name, double fallback) {
        // Attributes have no minimum or maximum clamp here, unlike the game's.
        return class_6880.method_40223(new class_1320("attribute.name.generic." + name, fallback));
    }
}
