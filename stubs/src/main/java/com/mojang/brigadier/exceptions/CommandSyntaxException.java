// Stand-in for Brigadier's CommandSyntaxException; carries only a message (no exception types or context).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
