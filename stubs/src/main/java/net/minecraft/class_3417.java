// Stand-in for Minecraft 1.21.1 SoundEvents (intermediary class_3417); only the sounds this mod uses, registered under their vanilla ids.
package net.minecraft;

/**
 * Only these sounds exist here, so any other SoundEvents field of the game is absent, and each one
 * is a plain event keyed by its vanilla id.
 */
public final class class_3417 {
    public static final class_6880.class_6883<class_3414> field_14564 = ref("ambient.cave");
    public static final class_3414 field_14573 = reg("block.grass.step");
    public static final class_3414 field_14709 = reg("entity.player.levelup");
    public static final class_3414 field_14812 = reg("entity.vex.ambient");
    public static final class_3414 field_14879 = reg("entity.enderman.teleport");
    public static final class_3414 field_14951 = reg("ambient.underwater.loop");
    public static final class_3414 field_14967 = reg("entity.enderman.stare");
    public static final class_3414 field_14982 = reg("block.chest.open");
    public static final class_3414 field_15026 = reg("block.stone.break");
    public static final class_3414 field_15102 = reg("block.fire.extinguish");
    public static final class_3414 field_15115 = reg("entity.player.hurt");
    public static final class_3414 field_15197 = reg("entity.item.pickup");
    public static final class_3414 field_19199 = reg("block.redstone_torch.burnout");
    public static final class_3414 field_24064 = reg("block.chain.step");
    public static final class_3414 field_26982 = reg("block.amethyst_block.hit");
    public static final class_3414 field_28081 = reg("block.sculk_sensor.clicking");
    public static final class_3414 field_28973 = reg("block.deepslate.break");
    public static final class_3414 field_28976 = reg("block.deepslate.place");
    public static final class_3414 field_38060 = reg("block.sculk_shrieker.shriek");
    public static final class_3414 field_38062 = reg("entity.warden.ambient");
    public static final class_3414 field_38068 = reg("entity.warden.heartbeat");
    public static final class_3414 field_38075 = reg("entity.warden.roar");

    private class_3417() {
    }

    private static class_3414 reg(String id) {
        return ref(id).comp_349();
    }

    // Some sounds are registry references in the game, as this one here.
    private static class_6880.class_6883<class_3414> ref(String id) {
        class_2960 key = class_2960.method_60656(id);
        return class_2378.method_47985(class_7923.field_41172, key, class_3414.method_47908(key));
    }
}
