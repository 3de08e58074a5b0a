// Stand-in for Minecraft 1.21.1 LookAtEntityGoal (intermediary class_1361): now and then looks at the nearest entity of a class.
package net.minecraft;

/**
 * Searches up to range blocks above and below for a target, where the game's search reaches only 3
 * blocks vertically.
 */
public class class_1361 extends class_1352 {
    private final class_1308 mob;
    private final Class<? extends class_1309> targetType;
    private final float range;
    private class_1297 target;
    private int ticks;

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) {
        this.mob = mob;
        this.targetType = targetType;
        this.range = range;
        controls = LOOK;
    }

    @Override
    public boolean method_6264() {
        if (mob.method_59922().method_43057() >= 0.02F) {
            return false;
        }
        target = null;
        double best = range * range;
        for (class_1297 e : mob.method_37908().method_8390(targetType, new class_238(mob.method_24515()).method_1014(range), c -> c != mob && c.method_5805())) {
            if (mob.method_5858(e) < best) {
                best = mob.method_5858(e);
                target = e;
            }
        }
        return target != null;
    }

    @Override
    public boolean method_6266() {
        return ticks > 0 && target.method_5805() && mob.method_5858(target) <= range * range;
    }

    @Override
    public void method_6269() {
        ticks = 40 + mob.method_59922().method_43048(40);
    }

    @Override
    public void method_6268() {
        ticks--;
        mob.look(target.method_33571().method_1020(mob.method_33571()));
    }
}
