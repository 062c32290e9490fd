// Stand-in for Brigadier's CommandSyntaxException: a command the player typed wrongly.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public static final BuiltInExceptions BUILT_IN_EXCEPTIONS = new BuiltInExceptions();

    /**
     * Takes plain text; Brigadier's takes an exception type and a Message.
     */
    public CommandSyntaxException(String message) {
        super(message);
    }

    public static class BuiltInExceptions {
        public SimpleCommandExceptionType dispatcherUnknownCommand() {
            return new SimpleCommandExceptionType("Unknown or incomplete command");
        }

        public SimpleCommandExceptionType dispatcherUnknownArgument() {
            return new SimpleCommandExceptionType("Incorrect argument for command");
        }
    }
}
