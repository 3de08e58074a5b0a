// Stand-in for Minecraft 1.21.1 PlayerEntity (intermediary class_1657); only the members this mod calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1702 hungerManager = new class_1702();
    public int field_7520;
    // (host) Every chat ("[chat] ...") and action-bar ("[actionbar] ...") message, in order.
    public final List<String> messageLog = new ArrayList<>();
    // (host) How often the abilities were sent to the client.
    public int abilityUpdates;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
        method_5826(profile.getId());
        standingEyeHeight = 1.62F;
    }

    public static class_5132.class_5133 method_7352() {
        return class_1309.method_26827().method_26868(class_5134.field_23721, 1).method_26868(class_5134.field_23719, 0.1);
    }

    public GameProfile method_7334() {
        return profile;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.getName());
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public class_1702 method_7344() {
        return hungerManager;
    }

    /**
     * The game's base player drops this; only its server player sends it, where this stub logs it.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        messageLog.add((overlay ? "[actionbar] " : "[chat] ") + message.getString());
    }

    /**
     * The game's base method does nothing; this stub only counts calls.
     */
    public void method_7355() {
        abilityUpdates++;
    }

    public void method_7316(int levels) {
        field_7520 = Math.max(0, field_7520 + levels);
    }

    public boolean method_7270(class_1799 stack) {
        return inventory.method_7394(stack);
    }

    // The stack leaves from eye height along the look vector as an item entity in the world.
    public class_1542 method_7328(class_1799 stack, boolean throwRandomly) {
        if (stack.method_7960()) {
            return null;
        }
        class_1542 item = new class_1542(method_37908(), method_23317(), method_33571().field_1351 - 0.3, method_23321(), stack);
        // The boolean is ignored; the game also adds random spread and a pickup delay.
        item.method_18799(method_5828(1).method_1021(0.3));
        method_37908().method_8649(item);
        return item;
    }

    public void method_7358(boolean skipSleepTimer, boolean updateSleepingPlayers) {
        sleepingPos = null;
        method_18380(class_4050.field_18076);
    }

    // Creative and spectator players are invulnerable, except to kill.
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Unlike the game, void damage is also blocked; only genericKill passes.
        return (!abilities.field_7480 || source.method_5525().equals("genericKill")) && super.method_5643(source, amount);
    }

    // Flying players do not fall.
    @Override
    public boolean method_5740() {
        return abilities.field_7479;
    }

    // Equipment is the inventory: selected hotbar slot, armor slots 36-39 (feet to head), off hand 40.
    private int slot(class_1304 slot) {
        return slot == class_1304.field_6173 ? inventory.field_7545 : slot == class_1304.field_6171 ? 40
                : slot == class_1304.field_6166 ? 36 : slot == class_1304.field_6172 ? 37 : slot == class_1304.field_6174 ? 38 : 39;
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return inventory.method_5438(slot(slot));
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        inventory.method_5447(slot(slot), stack);
    }

    // Saves the inventory, experience level and food level.
    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("XpLevel", field_7520);
        nbt.method_10569("foodLevel", hungerManager.method_7586());
        class_2487 items = new class_2487();
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960()) {
                items.method_10566("" + i, stack.method_57358(null));
            }
        }
        // The game writes Inventory as a list of items each with a Slot byte, not this slot-keyed
        // compound.
        nbt.method_10566("Inventory", items);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        field_7520 = nbt.method_10550("XpLevel");
        hungerManager.method_7580(nbt.method_10550("foodLevel"));
        class_2487 items = nbt.method_10562("Inventory");
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (items.method_10545("" + i)) {
                inventory.method_5447(i, class_1799.method_57359(null, items.method_10562("" + i)));
            }
        }
    }
}
