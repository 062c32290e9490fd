// Stand-in for Brigadier's SimpleCommandExceptionType.
package com.mojang.brigadier.exceptions;

/**
 * Holds plain text; Brigadier's holds a Message.
 */
public record SimpleCommandExceptionType(String message) {

    public CommandSyntaxException create() {
        return new CommandSyntaxException(message);
    }
}
