// Stand-in for Minecraft 1.21.1 LivingEntity (intermediary class_1309); only the members this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Lands damage as given, without the game's armor, resistance and absorption reductions.
 */
public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, Double> attributes;
    final Map<class_6880<class_1291>, class_1293> effects = new HashMap<>();
    private final Map<class_1304, class_1799> equipment = new HashMap<>();
    private float health;
    private int hurtTicks;
    private float lastDamage;
    class_2338 sleepingPos;
    public float field_6241;
    public float field_6283;
    public boolean field_6252;
    public class_1268 field_6266;
    public int field_6279;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        attributes = new HashMap<>(class_5135.method_26873(type).values);
        health = method_6063();
    }

    public static class_5132.class_5133 method_26827() {
        return new class_5132.class_5133().method_26867(class_5134.field_23716).method_26867(class_5134.field_23719);
    }

    public double method_26825(class_6880<class_1320> attribute) {
        return attributes.getOrDefault(attribute, 0.0);
    }

    public float method_6063() {
        return (float) method_26825(class_5134.field_23716);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0, Math.min(health, method_6063()));
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        effects.values().removeIf(effect -> !effect.method_5585(this, () -> { }));
        if (hurtTicks > 0) {
            hurtTicks--;
        }
        if (field_6252 && ++field_6279 >= 6) {
            field_6252 = false;
        }
    }

    // As in the game, a hit within 10 ticks of the last one only deals what exceeds it. Health at 0 calls
    // onDeath, then the entity is removed (without the game's 20-tick death animation).
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (!method_5805()) {
            return false;
        }
        if (hurtTicks > 10) {
            if (amount <= lastDamage) {
                return false;
            }
            float taken = amount - lastDamage;
            lastDamage = amount;
            amount = taken;
        } else {
            lastDamage = amount;
            hurtTicks = 20;
        }
        method_6033(health - amount);
        if (health <= 0) {
            method_6078(source);
            if (health <= 0) {
                method_31472();
            }
        }
        return true;
    }

    @Override
    public void method_5768() {
        method_5643(new class_1282("genericKill", null), Float.MAX_VALUE);
    }

    public void method_6078(class_1282 source) {
    }

    public boolean method_6121(class_1297 target) {
        // Deals only the attack damage attribute, without the weapon enchantment bonus, knockback
        // or fire that the game's mob attack adds.
        return target.method_5643(new class_1282("mob", this), (float) method_26825(class_5134.field_23721));
    }

    public boolean method_6092(class_1293 effect) {
        class_1293 old = effects.putIfAbsent(effect.method_5579(), effect);
        return old == null || old.method_5590(effect);
    }

    public boolean method_6059(class_6880<class_1291> effect) {
        return effects.containsKey(effect);
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    public class_1799 method_6079() {
        return method_6118(class_1304.field_6171);
    }

    public void method_6104(class_1268 hand) {
        field_6252 = true;
        field_6279 = 0;
        field_6266 = hand;
    }

    public void method_6043() {
        // Always 0.42 straight up, while the game scales by the jump-strength attribute and the
        // block's jump factor and adds a sprint boost.
        method_18800(method_18798().field_1352, 0.42, method_18798().field_1350);
    }

    public void method_18403(class_2338 pos) {
        sleepingPos = pos;
        method_18380(class_4050.field_18078);
        method_18800(0, 0, 0);
    }

    public boolean method_6113() {
        return sleepingPos != null;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        // Only health is saved, while the game also saves active effects, attributes and hurt
        // timers.
        nbt.method_10548("Health", health);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        health = nbt.method_10583("Health");
    }
}
