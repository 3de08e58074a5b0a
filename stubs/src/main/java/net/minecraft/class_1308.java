// Stand-in for Minecraft 1.21.1 MobEntity (intermediary class_1308); only the members this mod calls.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected int field_6194;
    private final class_1408 navigation;
    private class_1309 target;
    private boolean persistent;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        navigation = new class_1408(this, world);
        method_5959();
    }

    protected void method_5959() {
    }

    // Despawn check as in the game (over 128 blocks from the nearest player), then goals, navigation, movement.
    @Override
    public void method_5773() {
        double nearest = -1;
        for (class_1297 player : method_37908().method_18456()) {
            double d = method_5858(player);
            nearest = nearest < 0 ? d : Math.min(nearest, d);
        }
        if (!persistent && nearest > 16384 && method_5974(nearest)) {
            method_31472();
            return;
        }
        field_6201.method_6275();
        navigation.method_6360();
        super.method_5773();
    }

    public class_1408 method_5942() {
        return navigation;
    }

    public class_1309 method_5968() {
        return target;
    }

    public void method_5980(class_1309 target) {
        this.target = target;
    }

    public void method_5971() {
        persistent = true;
    }

    public boolean method_5974(double distanceSquared) {
        return true;
    }

    // Turns head yaw and pitch at once along the offset (the game's look control eases towards it).
    void look(class_243 offset) {
        double x = offset.field_1352, z = offset.field_1350;
        field_6241 = (float) Math.toDegrees(Math.atan2(z, x)) - 90F;
        method_36457((float) -Math.toDegrees(Math.atan2(offset.field_1351, Math.sqrt(x * x + z * z))));
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("PersistenceRequired", persistent);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        persistent = nbt.method_10577("PersistenceRequired");
    }
}
