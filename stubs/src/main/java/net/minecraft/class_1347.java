// Stand-in for Minecraft 1.21.1 SwimGoal (intermediary class_1347): keeps the mob afloat in water.
package net.minecraft;

public class class_1347 extends class_1352 {
    private final class_1308 mob;

    public class_1347(class_1308 mob) {
        this.mob = mob;
        controls = JUMP;
    }

    @Override
    public boolean method_6264() {
        return mob.method_5799();
    }

    @Override
    public void method_6268() {
        if (mob.method_59922().method_43057() < 0.8F) {
            mob.method_18799(mob.method_18798().method_1031(0, 0.04, 0));
        }
    }
}
