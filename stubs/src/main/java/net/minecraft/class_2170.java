// Stand-in for Minecraft 1.21.1 CommandManager (intermediary class_2170) with the few vanilla commands this mod issues or a player needs.
package net.minecraft;

import static com.mojang.brigadier.arguments.StringArgumentType.getString;
import static com.mojang.brigadier.arguments.StringArgumentType.word;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.server.MinecraftServer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class class_2170 {
    private static final Logger field_9833 = LoggerFactory.getLogger("CommandManager");
    private final CommandDispatcher<class_2168> field_9832 = new CommandDispatcher<>();
    // (host) The command tree last "sent" to each player by method_9241: the path of every node it may use.
    public final Map<UUID, List<String>> sentCommandTrees = new HashMap<>();

    // (host) Registers the vanilla commands below, then fires CommandRegistrationCallback.
    public class_2170() {
        registerVanilla(field_9832);
        CommandRegistrationCallback.EVENT.invoker().register(field_9832, new class_7157() { }, class_5364.field_25421);
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public void method_44252(class_2168 source, String command) {
        try {
            field_9832.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        } catch (RuntimeException e) {
            field_9833.error("Command exception: /{}", command, e);
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
        }
    }

    // No network: records which nodes the player's current source may use.
    public void method_9241(class_3222 player) {
        List<String> paths = new ArrayList<>();
        // Each recorded path joins node names with single spaces, so a player who may use gamemode
        // gets entries such as gamemode, gamemode creative and gamemode creative name.
        collect(field_9832.getRoot(), "", player.method_5671(), paths);
        sentCommandTrees.put(player.method_5667(), paths);
    }

    private static void collect(CommandNode<class_2168> node, String path, class_2168 source, List<String> paths) {
        for (CommandNode<class_2168> child : node.getChildren()) {
            if (child.canUse(source)) {
                String childPath = path + child.getName();
                paths.add(childPath);
                collect(child, childPath + " ", source, paths);
            }
        }
    }

    // The real game keeps each of these in its own class; all need operator rights (level 2).
    private static void registerVanilla(CommandDispatcher<class_2168> dispatcher) {
        // Player arguments in these commands are plain names looked up in the player list; the
        // game takes entity selectors there, such as @p or @s, which the word argument here does
        // not parse.
        Predicate<class_2168> op = source -> source.method_9259(2);
        LiteralArgumentBuilder<class_2168> gamemode = method_9247("gamemode").requires(op);
        for (String name : new String[] {"survival", "creative", "adventure", "spectator"}) {
            class_1934 mode = class_1934.method_8385(name);
            gamemode.then(method_9247(name)
                    .executes(c -> gameMode(c.getSource(), c.getSource().method_9207(), mode, name))
                    .then(method_9244("name", word()).executes(c -> gameMode(c.getSource(), player(c), mode, name))));
        }
        dispatcher.register(gamemode);
        // Only the in … run form exists in this stub; the game's execute also has as, at,
        // positioned, if and other subcommands.
        dispatcher.register(method_9247("execute").requires(op).then(method_9247("in")
                .then(method_9244("dimension", word()).then(method_9247("run")
                        .then(method_9244("command", StringArgumentType.greedyString())
                                .executes(c -> dispatcher.execute(getString(c, "command"), c.getSource().method_9227(world(c)))))))));
        dispatcher.register(method_9247("tp").requires(op)
                .then(coordinates(false))
                .then(method_9244("name", word()).then(coordinates(true))));
        dispatcher.register(method_9247("give").requires(op).then(method_9244("name", word())
                .then(method_9244("item", word()).executes(c -> give(c, 1))
                        .then(method_9244("count", IntegerArgumentType.integer(1))
                                .executes(c -> give(c, IntegerArgumentType.getInteger(c, "count")))))));
        dispatcher.register(method_9247("xp").requires(op).then(method_9247("add").then(method_9244("name", word())
                .then(method_9244("amount", IntegerArgumentType.integer()).then(method_9247("levels").executes(c -> {
                    class_3222 player = player(c);
                    int amount = IntegerArgumentType.getInteger(c, "amount");
                    player.method_7316(amount);
                    c.getSource().method_9226(() -> class_2561.method_43470("Gave " + amount + " experience levels to "
                            + player.method_7334().getName()), true);
                    return 1;
                }))))));
        dispatcher.register(method_9247("time").requires(op).then(method_9247("set")
                .then(method_9244("time", IntegerArgumentType.integer(0)).executes(c -> {
                    int time = IntegerArgumentType.getInteger(c, "time");
                    for (class_3218 world : c.getSource().method_9211().method_3738()) {
                        world.method_29199(time);
                    }
                    c.getSource().method_9226(() -> class_2561.method_43470("Set the time to " + time), true);
                    return time;
                }))));
        // The target is required in this stub, while the game's kill with no target kills the
        // source's own entity.
        dispatcher.register(method_9247("kill").requires(op).then(method_9244("target", word()).executes(c -> {
            class_1297 entity = entity(c.getSource().method_9211(), getString(c, "target"));
            entity.method_5768();
            c.getSource().method_9226(() -> class_2561.method_43470("Killed " + entity.method_5477().getString()), true);
            return 1;
        })));
    }

    private static int gameMode(class_2168 source, class_3222 player, class_1934 mode, String name) {
        if (!player.method_7336(mode)) {
            return 0;
        }
        String shown = Character.toUpperCase(name.charAt(0)) + name.substring(1) + " Mode";
        if (player == source.method_9228()) {
            source.method_9226(() -> class_2561.method_43470("Set own game mode to " + shown), true);
        } else {
            player.method_7353(class_2561.method_43470("Your game mode has been updated to " + shown), false);
            source.method_9226(() -> class_2561.method_43470("Set " + player.method_7334().getName() + "'s game mode to " + shown), true);
        }
        return 1;
    }

    private static RequiredArgumentBuilder<class_2168, String> coordinates(boolean named) {
        return method_9244("x", word()).then(method_9244("y", word()).then(method_9244("z", word())
                .executes(c -> teleport(c, named))));
    }

    // Moves the entity into the source's world, so `execute in <dimension> run tp` crosses worlds.
    private static int teleport(CommandContext<class_2168> c, boolean named) throws CommandSyntaxException {
        class_2168 source = c.getSource();
        class_1297 entity = named ? player(c) : source.method_9229();
        class_243 base = source.method_9222();
        double x = coordinate(c, "x", base.field_1352, true);
        double y = coordinate(c, "y", base.field_1351, false);
        double z = coordinate(c, "z", base.field_1350, true);
        entity.method_48105(source.method_9225(), x, y, z, Set.of(), entity.method_36454(), entity.method_36455());
        source.method_9226(() -> class_2561.method_43470("Teleported " + entity.method_5477().getString()
                + " to " + x + ", " + y + ", " + z), true);
        return 1;
    }

    // "~" and "~n" are relative to the source's position; whole x and z numbers mean the block's centre.
    private static double coordinate(CommandContext<class_2168> c, String name, double base, boolean center)
            throws CommandSyntaxException {
        String value = getString(c, name);
        try {
            // Only absolute and ~ values are parsed in this stub; the game's ^ local coordinates
            // end as an invalid coordinate here.
            if (value.startsWith("~")) {
                return base + (value.length() > 1 ? Double.parseDouble(value.substring(1)) : 0);
            }
            return Double.parseDouble(value) + (center && !value.contains(".") ? 0.5 : 0);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid coordinate '" + value + "'");
        }
    }

    // Item looked up by id in the item registry (default namespace minecraft); one stack into the inventory.
    private static int give(CommandContext<class_2168> c, int count) throws CommandSyntaxException {
        class_3222 player = player(c);
        String id = getString(c, "item");
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(id));
        if (item == null) {
            throw new CommandSyntaxException("Unknown item '" + id + "'");
        }
        // The count goes into a single stack with no upper limit in this stub, whereas the game
        // splits it into stacks of the item's maximum size and refuses more than 100 stacks'
        // worth.
        class_1799 stack = new class_1799(item, count);
        class_2561 shown = stack.method_7964();
        player.method_7270(stack);
        c.getSource().method_9226(() -> class_2561.method_43470("Gave " + count + " [" + shown.getString() + "] to "
                + player.method_7334().getName()), true);
        return count;
    }

    private static class_3222 player(CommandContext<class_2168> c) throws CommandSyntaxException {
        class_3222 player = c.getSource().method_9211().method_3760().method_14566(getString(c, "name"));
        if (player == null) {
            throw new CommandSyntaxException("No player was found");
        }
        return player;
    }

    private static class_3218 world(CommandContext<class_2168> c) throws CommandSyntaxException {
        String id = getString(c, "dimension");
        class_3218 world = c.getSource().method_9211().method_3847(class_5321.method_29179(class_7924.field_41223,
                class_2960.method_60654(id)));
        if (world == null) {
            throw new CommandSyntaxException("Unknown dimension '" + id + "'");
        }
        return world;
    }

    // A player by name, else an entity of any world by UUID.
    private static class_1297 entity(MinecraftServer server, String target) throws CommandSyntaxException {
        class_1297 entity = server.method_3760().method_14566(target);
        try {
            UUID uuid = UUID.fromString(target);
            for (class_3218 world : server.method_3738()) {
                if (entity == null) {
                    entity = world.method_14190(uuid);
                }
            }
        } catch (IllegalArgumentException e) {
            // not a UUID
        }
        if (entity == null) {
            throw new CommandSyntaxException("No entity was found");
        }
        return entity;
    }

    public enum class_5364 {
        field_25421
    }
}
