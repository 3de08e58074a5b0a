// Stand-in for Brigadier's CommandDispatcher: parses a command line word by word through the tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    // Nodes whose requirement fails for the source are skipped, so such a command is unknown to it.
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandSyntaxException[] error = new CommandSyntaxException[1];
        Command<S> command = find(root, new StringReader(input), source, arguments, error);
        if (command == null) {
            throw error[0] != null ? error[0] : new CommandSyntaxException("Unknown or incomplete command");
        }
        return command.run(new CommandContext<>(source, arguments));
    }

    // Depth first: the first path that uses up the whole input and ends on a node with a command wins.
    private Command<S> find(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments,
            CommandSyntaxException[] error) {
        if (!reader.canRead()) {
            return node.getCommand();
        }
        if (node != root) {
            reader.skip();
        }
        int start = reader.getCursor();
        for (CommandNode<S> child : node.getChildren()) {
            if (child.canUse(source)) {
                try {
                    if (child.parse(reader, arguments)) {
                        Command<S> command = find(child, reader, source, arguments, error);
                        if (command != null) {
                            return command;
                        }
                    }
                } catch (CommandSyntaxException e) {
                    error[0] = e;
                }
            }
            reader.setCursor(start);
        }
        return null;
    }
}
