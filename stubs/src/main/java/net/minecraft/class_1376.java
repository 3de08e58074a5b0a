// Stand-in for Minecraft 1.21.1 LookAroundGoal (intermediary class_1376): now and then looks in a random direction.
package net.minecraft;

public class class_1376 extends class_1352 {
    private final class_1308 mob;
    private class_243 direction;
    private int ticks;

    public class_1376(class_1308 mob) {
        this.mob = mob;
        controls = MOVE | LOOK;
    }

    @Override
    public boolean method_6264() {
        return mob.method_59922().method_43057() < 0.02F;
    }

    @Override
    public boolean method_6266() {
        return ticks >= 0;
    }

    @Override
    public void method_6269() {
        double angle = Math.PI * 2 * mob.method_59922().method_43057();
        direction = new class_243(Math.cos(angle), 0, Math.sin(angle));
        ticks = 20 + mob.method_59922().method_43048(20);
    }

    @Override
    public void method_6268() {
        ticks--;
        // The game instead aims the look control at this offset from the eyes.
        mob.look(direction);
    }
}
