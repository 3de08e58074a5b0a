// Stand-in for Minecraft 1.21.1 ServerCommandSource (intermediary class_2168); only the members this mod and the stand-in commands use.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Output goes straight to the player's chat, or to the log for the console (no CommandOutput, no op broadcast).
public class class_2168 {
    private static final Logger LOGGER = LoggerFactory.getLogger("Server");
    private final MinecraftServer field_9818;
    private final class_1297 field_9820;
    private final class_3218 field_9828;
    private final class_243 field_9817;
    private final int field_9815;

    // (host) The source of an entity, or of the server console (level 4) when entity is null;
    // a player has level 4 while an operator, any other entity 0.
    public class_2168(MinecraftServer server, class_1297 entity) {
        this(server, entity, entity == null ? server.method_30002() : (class_3218) entity.method_37908(),
                entity == null ? class_243.field_1353 : entity.method_19538(),
                entity == null || entity instanceof class_3222 player
                        && server.method_3760().method_14569(player.method_7334()) ? 4 : 0);
    }

    private class_2168(MinecraftServer server, class_1297 entity, class_3218 world, class_243 position, int level) {
        this.field_9818 = server;
        this.field_9820 = entity;
        this.field_9828 = world;
        this.field_9817 = position;
        this.field_9815 = level;
    }

    public boolean method_9259(int level) {
        return field_9815 >= level;
    }

    public class_2168 method_9227(class_3218 world) {
        return new class_2168(field_9818, field_9820, world, field_9817, field_9815);
    }

    public MinecraftServer method_9211() {
        return field_9818;
    }

    public class_3218 method_9225() {
        return field_9828;
    }

    public class_243 method_9222() {
        return field_9817;
    }

    public class_1297 method_9228() {
        return field_9820;
    }

    public class_1297 method_9229() throws CommandSyntaxException {
        if (field_9820 == null) {
            throw new CommandSyntaxException("An entity is required to run this command here");
        }
        return field_9820;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (field_9820 instanceof class_3222 player) {
            return player;
        }
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public void method_9226(Supplier<class_2561> feedbackSupplier, boolean broadcastToOps) {
        send(feedbackSupplier.get());
    }

    public void method_9213(class_2561 message) {
        send(message.method_27661().method_27692(class_124.field_1061));
    }

    private void send(class_2561 message) {
        if (field_9820 instanceof class_3222 player) {
            player.method_7353(message, false);
        } else if (field_9820 == null) {
            LOGGER.info(message.getString());
        }
    }
}
