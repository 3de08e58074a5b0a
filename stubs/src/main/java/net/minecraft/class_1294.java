// Stand-in for Minecraft 1.21.1 StatusEffects (intermediary class_1294); only the effects this mod uses, registered under their vanilla ids.
package net.minecraft;

/**
 * Registers effects without the attribute modifiers the game gives slowness, weakness and mining
 * fatigue.
 */
public final class class_1294 {
    public static final class_6880<class_1291> field_38092 = reg("darkness", 0x292721);
    public static final class_6880<class_1291> field_5901 = reg("mining_fatigue", 0x4A4217);
    public static final class_6880<class_1291> field_5909 = reg("slowness", 0x8BAFE0);
    public static final class_6880<class_1291> field_5911 = reg("weakness", 0x484D48);
    public static final class_6880<class_1291> field_5916 = reg("nausea", 0x551D4A);
    public static final class_6880<class_1291> field_5919 = reg("blindness", 0x1F1F23);
    public static final class_6880<class_1291> field_5920 = reg("wither", 0x736156);

    private class_1294() {
    }

    private static class_6880<class_1291> reg(String id, int color) {
        return class_2378.method_47985(class_7923.field_41174, class_2960.method_60656(id), new class_1291(class_4081.field_18272, color));
    }
}
