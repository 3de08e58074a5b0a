// Stand-in for Minecraft 1.21.1 WanderAroundFarGoal (intermediary class_1394): now and then walks to a random nearby point.
package net.minecraft;

public class class_1394 extends class_1352 {
    private final class_1314 mob;
    private final double speed;

    public class_1394(class_1314 mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        controls = MOVE;
    }

    @Override
    public boolean method_6264() {
        return mob.method_5942().method_6357() && mob.method_59922().method_43048(120) == 0;
    }

    @Override
    public boolean method_6266() {
        return !mob.method_5942().method_6357();
    }

    // Plain: a point up to 10 blocks away at the same height (the game looks for a walkable one).
    @Override
    public void method_6269() {
        class_5819 random = mob.method_59922();
        mob.method_5942().method_6337(mob.method_23317() + random.method_39332(-10, 10), mob.method_23318(),
                mob.method_23321() + random.method_39332(-10, 10), speed);
    }
}
