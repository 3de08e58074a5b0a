// Stand-in for Minecraft 1.21.1 MeleeAttackGoal (intermediary class_1366): chases the mob's target and hits it in reach.
package net.minecraft;

public class class_1366 extends class_1352 {
    private final class_1314 mob;
    private final double speed;
    private int cooldown;
    private int repath;
    private class_243 pathedTo;

    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        this.mob = mob;
        this.speed = speed;
        controls = MOVE | LOOK;
    }

    // A live target that is not a creative or spectator player.
    @Override
    public boolean method_6264() {
        class_1309 target = mob.method_5968();
        return target != null && target.method_5805() && !(target instanceof class_1657 player && player.method_31549().field_7480);
    }

    @Override
    public void method_6269() {
        repath = 0;
        pathedTo = null;
    }

    @Override
    public void method_6270() {
        mob.method_5942().method_6340();
    }

    // Re-paths at most every 4 to 10 ticks, as the game does only once the target has moved a block since the
    // last path or on a 5% chance; attacks once every 20 ticks within the game's old reach rule
    // (squared distance up to (2 x mob width)^2 + target width).
    @Override
    public void method_6268() {
        class_1309 target = mob.method_5968();
        mob.look(target.method_33571().method_1020(mob.method_33571()));
        if (--repath <= 0 && (pathedTo == null || target.method_19538().method_1025(pathedTo) >= 1
                || mob.method_59922().method_43057() < 0.05F)) {
            pathedTo = target.method_19538();
            repath = 4 + mob.method_59922().method_43048(7);
            mob.method_5942().method_6335(target, speed);
        }
        double reach = mob.method_5864().method_17685() * 2;
        if (cooldown > 0) {
            cooldown--;
        } else if (mob.method_5858(target) <= reach * reach + target.method_5864().method_17685()) {
            cooldown = 20;
            mob.method_6104(class_1268.field_5808);
            mob.method_6121(target);
        }
    }
}
