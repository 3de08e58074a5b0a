/*
 * Builds the /oracle command tree and registers it through Fabric's command registration event.
 * Bare /oracle and help print help, and status, stabilize, ask and call take no argument.
 * Component, phase, summon, locate and world each take one word through withWord and pass it to an
 * OracleDirector handler. Phase, summon, locate and world carry a requirement that reads developer
 * mode from the config each time it is checked, so a client sees them only after its command tree
 * is resent, as the tests do after unlocking.
 */
package ru.d6761.whisperingoracle.command;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;

import ru.d6761.whisperingoracle.config.OracleConfig;
import ru.d6761.whisperingoracle.logic.OracleDirector;

/**
 * Registers /oracle. The developer subcommands are offered only while developer mode is on.
 */
public final class OracleCommands {
    private OracleCommands() {
    }

    /**
     * Call once at start-up; each call adds another listener to the event.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
            class_2170.method_9247("oracle")
                .executes(context -> OracleDirector.showHelp(context.getSource()))
                .then(class_2170.method_9247("help").executes(context -> OracleDirector.showHelp(context.getSource())))
                .then(class_2170.method_9247("status").executes(context -> OracleDirector.showStatus(context.getSource())))
                .then(class_2170.method_9247("stabilize").executes(context -> OracleDirector.stabilize(context.getSource())))
                .then(class_2170.method_9247("ask").executes(context -> OracleDirector.askOracle(context.getSource())))
                .then(class_2170.method_9247("call").executes(context -> OracleDirector.requestHelp(context.getSource())))
                .then(withWord("component", "name", OracleDirector::showComponent))
                .then(withWord("phase", "name", OracleDirector::devSetPhase).requires(OracleCommands::developer))
                .then(withWord("summon", "type", OracleDirector::devSummonNpc).requires(OracleCommands::developer))
                .then(withWord("locate", "structure", OracleDirector::devLocateStructure).requires(OracleCommands::developer))
                .then(withWord("world", "target", OracleDirector::devEnterWorld).requires(OracleCommands::developer))
        ));
    }

    /**
     * The source is ignored, so the flag is global: unlocking shows the developer commands to
     * every player at once, and locking hides them from all.
     */
    private static boolean developer(class_2168 source) {
        return OracleConfig.get().developerModeEnabled;
    }

    /**
     * Builds the literal followed by one space-free word; "/oracle phase hostile" calls
     * devSetPhase(source, "hostile"). The literal has no executes of its own, so "/oracle phase"
     * with no word is incomplete.
     */
    private static LiteralArgumentBuilder<class_2168> withWord(String name, String argument, WordCommand command) {
        return class_2170.method_9247(name).then(class_2170.method_9244(argument, StringArgumentType.word())
            .executes(context -> command.run(context.getSource(), StringArgumentType.getString(context, argument))));
    }

    /**
     * Lets a method reference throw CommandSyntaxException, which the java.util.function types
     * would not allow.
     */
    private interface WordCommand {
        int run(class_2168 source, String value) throws CommandSyntaxException;
    }
}
