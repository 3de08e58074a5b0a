// Stand-in for Minecraft 1.21.1 EntityNavigation (intermediary class_1408); only the members this mod calls.
package net.minecraft;

// Plain navigation, no path finding: each tick the mob walks straight at its target (an entity or a
// point) at speed x its movement-speed attribute, faces that way, jumps when blocked on the ground, and
// the path ends on arrival or before a wall two blocks high (no path of the game's would lead into it).
public class class_1408 {
    private final class_1308 mob;
    private class_1297 target;
    private class_243 point;
    private double speed;

    public class_1408(class_1308 mob, class_1937 world) {
        this.mob = mob;
    }

    public boolean method_6335(class_1297 entity, double speed) {
        target = entity;
        point = null;
        this.speed = speed;
        return true;
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        point = new class_243(x, y, z);
        target = null;
        this.speed = speed;
        return true;
    }

    public void method_6340() {
        target = null;
        point = null;
    }

    public boolean method_6357() {
        return target == null && point == null;
    }

    public void method_6360() {
        class_243 to = target != null ? target.method_19538() : point;
        if (to == null) {
            return;
        }
        double dx = to.field_1352 - mob.method_23317(), dz = to.field_1350 - mob.method_23321();
        double d = Math.sqrt(dx * dx + dz * dz);
        if (d < (target != null ? 1 : 0.5)) {
            method_6340();
            return;
        }
        double step = Math.min(d, speed * mob.method_26825(class_5134.field_23719)) / d;
        class_2338 next = class_2338.method_49637(mob.method_23317() + dx * step, mob.method_23318() + 1, mob.method_23321() + dz * step);
        class_1937 world = mob.method_37908();
        if (!next.equals(mob.method_24515().method_10084()) && world.method_8320(next).method_26212(world, next)) {
            method_6340();
            return;
        }
        mob.method_18800(dx * step, mob.method_18798().field_1351, dz * step);
        mob.method_36456((float) Math.toDegrees(Math.atan2(dz, dx)) - 90F);
        if (mob.field_5976 && mob.method_24828()) {
            mob.method_6043();
        }
    }
}
