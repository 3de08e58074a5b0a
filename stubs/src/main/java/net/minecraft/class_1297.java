// Stand-in for Minecraft 1.21.1 Entity (intermediary class_1297); only the members this mod calls.
package net.minecraft;

import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

/**
 * Keeps position, motion, pose, sneaking, glowing and the custom name in plain fields that tick,
 * teleport and NBT code read and write directly, where the game keeps several of these in tracked
 * data synced to clients.
 */
public abstract class class_1297 implements class_5568, class_1275 {
    private static int nextId;
    private final class_1299<?> type;
    private final int id = ++nextId;
    private class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch;
    private class_243 velocity = new class_243(0, 0, 0);
    private boolean removed, onGround, sneaking, sprinting, glowing, nameVisible;
    private int fireTicks;
    private class_2561 customName;
    private class_4050 pose = class_4050.field_18076;
    float standingEyeHeight;
    protected final class_5819 field_5974 = class_5819.method_43047();
    protected final class_2945 field_6011;
    public boolean field_5976;
    public boolean field_6037;
    public int field_6012;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        standingEyeHeight = type.method_17686() * 0.85F;
        class_2945.class_9222 builder = new class_2945.class_9222();
        method_5693(builder);
        field_6011 = builder.method_56911();
    }

    protected void method_5693(class_2945.class_9222 builder) {
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public MinecraftServer method_5682() {
        return world.method_8503();
    }

    public class_5819 method_59922() {
        return field_5974;
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    public class_2168 method_5671() {
        return new class_2168(method_5682(), this);
    }

    // Plain physics: velocity moves the entity axis by axis; a solid block in the way (checked at the
    // entity's centre column, feet to head) stops that axis and sets horizontalCollision; falling stops on
    // a solid block (onGround); then gravity and drag as in the game. Below the world it dies.
    public void method_5773() {
        field_6012++;
        boolean water = method_5799();
        if (fireTicks > 0) {
            // Burning only counts down here; the game also deals fire damage every 20 ticks while
            // fireTicks is positive.
            fireTicks = water ? 0 : fireTicks - 1;
        }
        double vx = velocity.field_1352, vy = velocity.field_1351, vz = velocity.field_1350, h = type.method_17686();
        field_5976 = false;
        if (blocked(x + vx, z)) {
            field_5976 = true;
            vx = 0;
        }
        x += vx;
        if (blocked(x, z + vz)) {
            field_5976 = true;
            vz = 0;
        }
        z += vz;
        double ny = y + vy;
        onGround = false;
        if (vy <= 0) {
            for (int b = floor(y - 1e-3); b >= floor(ny - 1e-3) && !onGround; b--) {
                if (solid(x, b, z)) {
                    ny = b + 1;
                    vy = 0;
                    onGround = true;
                }
            }
        } else {
            for (int b = floor(y + h); b <= floor(ny + h); b++) {
                if (solid(x, b, z)) {
                    ny = b - h;
                    vy = 0;
                    break;
                }
            }
        }
        y = ny;
        double f = water ? 0.8 : onGround ? 0.546 : 0.91;
        vy = method_5740() ? vy * 0.6 : water ? vy * 0.8 - 0.02 : (vy - 0.08) * 0.98;
        velocity = new class_243(vx * f, vy, vz * f);
        if (y < world.method_31607() - 64) {
            method_5768();
        }
    }

    private boolean blocked(double px, double pz) {
        for (int b = floor(y); b <= floor(y + type.method_17686() - 1e-3); b++) {
            if (solid(px, b, pz)) {
                return true;
            }
        }
        return false;
    }

    private boolean solid(double px, int by, double pz) {
        class_2338 pos = new class_2338(floor(px), by, floor(pz));
        return world.method_8320(pos).method_26212(world, pos);
    }

    private static int floor(double v) {
        return (int) Math.floor(v);
    }

    public boolean method_5740() {
        // Always false in this stub, while the game reads a tracked no-gravity flag, so every
        // entity here falls.
        return false;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public double method_23323(double heightScale) {
        return y + type.method_17686() * heightScale;
    }

    public int method_31477() {
        return floor(x);
    }

    public int method_31478() {
        return floor(y);
    }

    public int method_31479() {
        return floor(z);
    }

    public class_2338 method_24515() {
        return new class_2338(floor(x), floor(y), floor(z));
    }

    public class_238 method_5829() {
        double w = type.method_17685() / 2;
        return new class_238(x - w, y, z - w, x + w, y + type.method_17686(), z + w);
    }

    public float method_5751() {
        return standingEyeHeight;
    }

    public class_243 method_33571() {
        return new class_243(x, y + standingEyeHeight, z);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    // Moves the same entity object into the other world (B2's removeEntity / spawnEntity).
    public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw, float pitch) {
        boolean moving = world != this.world;
        if (moving) {
            ((class_3218) this.world).removeEntity(this);
            this.world = world;
        }
        method_5808(x, y, z, yaw, pitch);
        if (moving) {
            world.method_8649(this);
        }
        return true;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public class_243 method_5828(float tickDelta) {
        // tickDelta is ignored: the game blends previous and current rotation by it, while this
        // uses the current rotation only.
        double p = Math.toRadians(pitch), w = -Math.toRadians(yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public class_2350 method_5735() {
        return class_2350.method_10150(yaw);
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5858(class_1297 other) {
        return method_5649(other.x, other.y, other.z);
    }

    public float method_5739(class_1297 other) {
        return (float) Math.sqrt(method_5858(other));
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        velocity = new class_243(x, y, z);
    }

    public boolean method_24828() {
        return onGround;
    }

    public boolean method_5799() {
        // Any fluid in the feet block counts here, lava included, while the game tests for water
        // over the whole bounding box.
        return !world.method_8316(method_24515()).method_15769();
    }

    public boolean method_5809() {
        return fireTicks > 0;
    }

    public void method_20803(int ticks) {
        fireTicks = ticks;
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_31481() {
        return removed;
    }

    public void method_31472() {
        removed = true;
    }

    public void method_5768() {
        removed = true;
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public class_2561 method_5477() {
        return customName != null ? customName : class_2561.method_43471(type.method_5882());
    }

    public class_2561 method_5797() {
        return customName;
    }

    public void method_5665(class_2561 name) {
        customName = name;
    }

    public void method_5880(boolean visible) {
        nameVisible = visible;
    }

    public void method_5834(boolean glowing) {
        this.glowing = glowing;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public void method_5728(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public class_4050 method_18376() {
        return pose;
    }

    public void method_18380(class_4050 pose) {
        this.pose = pose;
    }

    public boolean method_18276() {
        return method_18376() == class_4050.field_18081;
    }

    public void method_5837(class_3222 player) {
    }

    public void method_5742(class_3222 player) {
    }

    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_25927("UUID", uuid);
        // The game writes Pos, Motion and Rotation lists and the name as JSON text; this writes
        // separate X, Y, Z, Yaw and Pitch values, the name as plain text, and no velocity.
        nbt.method_10549("X", x);
        nbt.method_10549("Y", y);
        nbt.method_10549("Z", z);
        nbt.method_10548("Yaw", yaw);
        nbt.method_10548("Pitch", pitch);
        nbt.method_10569("Fire", fireTicks);
        if (customName != null) {
            nbt.method_10582("CustomName", customName.getString());
        }
        nbt.method_10556("CustomNameVisible", nameVisible);
        nbt.method_10556("Glowing", glowing);
        method_5652(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        uuid = nbt.method_25926("UUID");
        method_5808(nbt.method_10574("X"), nbt.method_10574("Y"), nbt.method_10574("Z"), nbt.method_10583("Yaw"), nbt.method_10583("Pitch"));
        fireTicks = nbt.method_10550("Fire");
        if (nbt.method_10545("CustomName")) {
            customName = class_2561.method_43470(nbt.method_10558("CustomName"));
        }
        nameVisible = nbt.method_10577("CustomNameVisible");
        glowing = nbt.method_10577("Glowing");
        method_5749(nbt);
    }

    protected void method_5652(class_2487 nbt) {
    }

    protected void method_5749(class_2487 nbt) {
    }
}
