// Stand-in for Minecraft 1.21.1 Blocks (intermediary class_2246); the blocks this mod and the flat world use, each with the
// game's hardness and sound group, registered under their vanilla ids. "Solid" here means a full opaque cube.
package net.minecraft;

import static net.minecraft.class_2498.*;

public final class class_2246 {
    /**
     * Every block in this stub is a plain class_2248 with one default state; in the game most of
     * these, such as torches, rails, levers, slabs and command blocks, have their own block
     * classes with state properties and behaviour. Air here gets only the air setting, while the
     * game's air block also has no collision, drops nothing and is replaceable.
     */
    public static final class_2248 field_10124 = reg("air", class_4970.class_2251.method_9637().method_26250());
    public static final class_2248 field_10382 = fluid("water");
    public static final class_2248 field_10340 = s("stone", 1.5F, field_11544);
    public static final class_2248 field_9987 = s("bedrock", -1F, field_11544);
    public static final class_2248 field_10010 = s("dark_oak_log", 2F, field_11547);
    public static final class_2248 field_10035 = n("dark_oak_leaves", 0.2F, field_11535);
    public static final class_2248 field_10038 = s("gray_concrete", 1.8F, field_11544);
    public static final class_2248 field_10070 = n("black_stained_glass_pane", 0.3F, field_11537);
    public static final class_2248 field_10075 = s("dark_oak_planks", 2F, field_11547);
    public static final class_2248 field_10085 = s("iron_block", 5F, field_11533);
    public static final class_2248 field_10091 = n("redstone_wire", 0F, field_11544);
    public static final class_2248 field_10099 = n("wall_torch", 0F, field_11547);
    public static final class_2248 field_10102 = s("sand", 0.5F, field_11526);
    public static final class_2248 field_10107 = s("white_concrete", 1.8F, field_11544);
    public static final class_2248 field_10167 = n("rail", 0.7F, field_11533);
    public static final class_2248 field_10174 = s("sea_lantern", 0.3F, field_11537);
    public static final class_2248 field_10237 = n("quartz_slab", 2F, field_11544);
    public static final class_2248 field_10263 = s("repeating_command_block", -1F, field_11533);
    public static final class_2248 field_10297 = s("dark_prismarine", 1.5F, field_11544);
    public static final class_2248 field_10336 = n("torch", 0F, field_11547);
    public static final class_2248 field_10343 = n("cobweb", 4F, field_50169);
    public static final class_2248 field_10363 = n("lever", 0.5F, field_11544);
    public static final class_2248 field_10377 = n("comparator", 0F, field_11547);
    public static final class_2248 field_10395 = s("chain_command_block", -1F, field_11533);
    public static final class_2248 field_10453 = n("iron_trapdoor", 5F, field_11533);
    public static final class_2248 field_10458 = s("black_concrete", 1.8F, field_11544);
    public static final class_2248 field_10499 = s("barrier", -1F, field_11544);
    public static final class_2248 field_10504 = s("bookshelf", 1.5F, field_11547);
    public static final class_2248 field_10520 = s("podzol", 0.5F, field_11529);
    public static final class_2248 field_10523 = n("redstone_torch", 0F, field_11547);
    public static final class_2248 field_10524 = s("redstone_lamp", 0.3F, field_11537);
    public static final class_2248 field_10525 = s("command_block", -1F, field_11533);
    public static final class_2248 field_10576 = n("iron_bars", 5F, field_11533);
    public static final class_2248 field_10593 = n("cauldron", 2F, field_11544);
    public static final class_2248 field_16328 = s("barrel", 2.5F, field_11547);
    public static final class_2248 field_16330 = n("lectern", 2.5F, field_11547);
    public static final class_2248 field_22089 = n("soul_fire", 0F, field_11543);
    public static final class_2248 field_22092 = n("soul_torch", 0F, field_11547);
    public static final class_2248 field_22093 = n("soul_wall_torch", 0F, field_11547);
    public static final class_2248 field_22110 = n("soul_lantern", 3.5F, field_17734);
    public static final class_2248 field_22423 = s("crying_obsidian", 50F, field_11544);
    public static final class_2248 field_23869 = s("blackstone", 1.5F, field_11544);
    public static final class_2248 field_23985 = n("chain", 5F, field_24119);
    public static final class_2248 field_27099 = n("candle", 0.1F, field_27196);
    public static final class_2248 field_27119 = s("copper_block", 3F, field_27204);
    public static final class_2248 field_27171 = n("lightning_rod", 3F, field_27204);
    public static final class_2248 field_28108 = n("sculk_sensor", 1.5F, field_28116);
    public static final class_2248 field_28888 = s("deepslate", 3F, field_29033);
    public static final class_2248 field_28892 = s("polished_deepslate", 3.5F, field_29036);
    public static final class_2248 field_28896 = s("deepslate_tiles", 3.5F, field_29035);
    public static final class_2248 field_28900 = s("deepslate_bricks", 3.5F, field_29034);
    public static final class_2248 field_29031 = s("cobbled_deepslate", 3.5F, field_29033);
    public static final class_2248 field_29222 = s("cracked_deepslate_bricks", 3.5F, field_29034);
    public static final class_2248 field_29223 = s("cracked_deepslate_tiles", 3.5F, field_29035);
    public static final class_2248 field_37568 = s("sculk", 0.2F, field_37644);
    public static final class_2248 field_37569 = n("sculk_vein", 0.2F, field_37645);
    public static final class_2248 field_37570 = s("sculk_catalyst", 3F, field_37643);
    public static final class_2248 field_37571 = n("sculk_shrieker", 3F, field_37646);
    public static final class_2248 field_38420 = s("reinforced_deepslate", 55F, field_29033);
    public static final class_2248 field_40276 = s("chiseled_bookshelf", 1.5F, field_41085);
    public static final class_2248 field_9978 = s("smooth_quartz", 2F, field_11544);
    public static final class_2248 field_9989 = s("mossy_cobblestone", 2F, field_11544);

    private class_2246() {
    }

    private static class_4970.class_2251 settings(float hardness, class_2498 sounds) {
        return class_4970.class_2251.method_9637().method_9632(hardness).method_9626(sounds);
    }

    private static class_2248 s(String id, float hardness, class_2498 sounds) {
        return reg(id, settings(hardness, sounds));
    }

    private static class_2248 n(String id, float hardness, class_2498 sounds) {
        return reg(id, settings(hardness, sounds).method_51370());
    }

    private static class_2248 reg(String id, class_4970.class_2251 settings) {
        return reg(id, new class_2248(settings));
    }

    private static class_2248 reg(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(id), block);
    }

    // A fluid block: not solid, hardness 100, with a non-empty fluid state.
    private static class_2248 fluid(String id) {
        class_3610 fluid = new class_3610(false);
        // In the game water is a fluid block whose states carry water's fluid states; this stub
        // returns the same class_3610 instance for every block state.
        return reg(id, new class_2248(settings(100F, field_11544).method_51370()) {
            @Override
            protected class_3610 method_9545(class_2680 state) {
                return fluid;
            }
        });
    }
}
