// Stand-in for Minecraft 1.21.1 ServerPlayerEntity (intermediary class_3222); only the members this mod calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.Set;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3244 field_13987;
    public final class_3225 field_13974 = new class_3225(this);

    // (host) The game also takes the client's options.
    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        field_13987 = new class_3244(server, this);
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    public boolean method_7336(class_1934 gameMode) {
        if (!field_13974.method_30118(gameMode)) {
            return false;
        }
        method_7355();
        return true;
    }

    // Plain respawn, no death screen: the same player at the overworld spawn with full health and food,
    // without effects or fire; the inventory is kept. The death message goes to every player's chat, as the
    // game's "death.attack.mob" ("%s was slain by %s") or "death.attack.generic" ("%s died").
    @Override
    public void method_6078(class_1282 source) {
        class_1297 attacker = source.method_5529();
        class_2561 message = class_2561.method_43470(method_5477().getString()
                + (attacker != null ? " was slain by " + attacker.method_5477().getString() : " died"));
        method_5682().method_3760().method_14571().forEach(player -> player.method_7353(message, false));
        method_6033(method_6063());
        method_7344().method_7580(20);
        effects.clear();
        method_20803(0);
        method_48105(method_5682().method_30002(), 0.5, 64, 0.5, Set.of(), 0, 0);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("playerGameType", field_13974.method_14257().ordinal());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        field_13974.method_30118(class_1934.values()[nbt.method_10550("playerGameType")]);
    }
}
