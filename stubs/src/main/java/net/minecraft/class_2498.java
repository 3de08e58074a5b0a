// Stand-in for Minecraft 1.21.1 BlockSoundGroup (intermediary class_2498): the block.<group>.<action> sounds of a group
// (not registered here, so that sound groups need no registry at class loading).
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_11544 = new class_2498("stone");
    public static final class_2498 field_11547 = new class_2498("wood");
    public static final class_2498 field_11529 = new class_2498("gravel");
    public static final class_2498 field_11535 = new class_2498("grass");
    public static final class_2498 field_11533 = new class_2498("metal");
    public static final class_2498 field_11537 = new class_2498("glass");
    public static final class_2498 field_11543 = new class_2498("wool");
    public static final class_2498 field_11526 = new class_2498("sand");
    public static final class_2498 field_17734 = new class_2498("lantern");
    public static final class_2498 field_24119 = new class_2498("chain");
    public static final class_2498 field_27196 = new class_2498("candle");
    public static final class_2498 field_27204 = new class_2498("copper");
    public static final class_2498 field_29033 = new class_2498("deepslate");
    public static final class_2498 field_29034 = new class_2498("deepslate_bricks");
    public static final class_2498 field_29035 = new class_2498("deepslate_tiles");
    public static final class_2498 field_29036 = new class_2498("polished_deepslate");
    public static final class_2498 field_37644 = new class_2498("sculk");
    public static final class_2498 field_28116 = new class_2498("sculk_sensor");
    public static final class_2498 field_37643 = new class_2498("sculk_catalyst");
    public static final class_2498 field_37646 = new class_2498("sculk_shrieker");
    public static final class_2498 field_37645 = new class_2498("sculk_vein");
    public static final class_2498 field_41085 = new class_2498("chiseled_bookshelf");
    public static final class_2498 field_50169 = new class_2498("cobweb");
    private final class_3414 stepSound, hitSound;

    private class_2498(String group) {
        stepSound = sound(group, "step");
        hitSound = sound(group, "hit");
    }

    /**
     * Each sound is built here from the group name and action, whereas the game's groups take
     * their sound events, along with a volume and pitch, as constructor arguments.
     */
    private static class_3414 sound(String group, String action) {
        return class_3414.method_47908(class_2960.method_60656("block." + group + "." + action));
    }

    public class_3414 method_10594() {
        return stepSound;
    }

    public class_3414 method_10596() {
        return hitSound;
    }
}
