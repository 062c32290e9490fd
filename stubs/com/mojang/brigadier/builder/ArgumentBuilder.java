// Stand-in for Brigadier's ArgumentBuilder; here the builders are the command tree's nodes too.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.List;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;

    protected abstract T getThis();

    public abstract String getName();

    /** A child named like one already here is merged into it. */
    public T then(ArgumentBuilder<S, ?> child) {
        for (ArgumentBuilder<S, ?> existing : children) {
            if (existing.getName().equals(child.getName()) && existing.getClass() == child.getClass()) {
                if (child.command != null) existing.command = child.command;
                child.children.forEach(existing::then);
                return getThis();
            }
        }
        children.add(child);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public Command<S> getCommand() {
        return command;
    }

    public List<ArgumentBuilder<S, ?>> getChildren() {
        return children;
    }
}
