// Stand-in for Minecraft 1.21.1 Items (intermediary class_1802); only the items this mod uses, as plain items
// (no block items) registered under their vanilla ids.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = reg("air");
    public static final class_1792 field_22022 = reg("netherite_sword");
    public static final class_1792 field_22023 = reg("netherite_shovel");
    public static final class_1792 field_22024 = reg("netherite_pickaxe");
    public static final class_1792 field_22025 = reg("netherite_axe");
    public static final class_1792 field_22026 = reg("netherite_hoe");
    public static final class_1792 field_22027 = reg("netherite_helmet");
    public static final class_1792 field_22028 = reg("netherite_chestplate");
    public static final class_1792 field_22029 = reg("netherite_leggings");
    public static final class_1792 field_22030 = reg("netherite_boots");
    public static final class_1792 field_8058 = reg("diamond_chestplate");
    public static final class_1792 field_8176 = reg("cooked_beef");
    public static final class_1792 field_8229 = reg("bread");
    public static final class_1792 field_8287 = reg("experience_bottle");
    public static final class_1792 field_8288 = reg("totem_of_undying");
    public static final class_1792 field_8301 = reg("end_crystal");
    public static final class_1792 field_8360 = reg("written_book");
    public static final class_1792 field_8367 = reg("enchanted_golden_apple");
    public static final class_1792 field_8373 = reg("cooked_cod");
    public static final class_1792 field_8377 = reg("diamond_pickaxe");
    public static final class_1792 field_8403 = reg("iron_pickaxe");
    public static final class_1792 field_8407 = reg("paper");
    public static final class_1792 field_8463 = reg("golden_apple");
    public static final class_1792 field_8475 = reg("iron_axe");
    public static final class_1792 field_8620 = reg("iron_ingot");
    public static final class_1792 field_8688 = reg("debug_stick");
    public static final class_1792 field_8802 = reg("diamond_sword");
    public static final class_1792 field_8833 = reg("elytra");
    public static final class_1792 field_8077 = reg("barrier");
    public static final class_1792 field_8118 = reg("oak_planks");
    public static final class_1792 field_8238 = reg("structure_block");
    public static final class_1792 field_8468 = reg("repeating_command_block");
    public static final class_1792 field_8542 = reg("bedrock");
    public static final class_1792 field_8615 = reg("structure_void");
    public static final class_1792 field_8799 = reg("chain_command_block");
    public static final class_1792 field_8810 = reg("torch");
    public static final class_1792 field_8866 = reg("command_block");

    private class_1802() {
    }

    // Tools, armour and the like stack to 1, written books to 16, the rest to 64.
    private static class_1792 reg(String id) {
        int max = id.matches(".*_(sword|shovel|pickaxe|axe|hoe|helmet|chestplate|leggings|boots)|totem_of_undying|elytra|debug_stick") ? 1
            : id.equals("written_book") ? 16 : 64;
        // Each item carries only a stack size; the game's items also bring durability, food values
        // and other default components.
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(id), new class_1792(new class_1792.class_1793().method_7889(max)));
    }
}
