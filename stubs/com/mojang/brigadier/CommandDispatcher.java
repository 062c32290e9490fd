// Stand-in for Brigadier's CommandDispatcher: a tree of literal and argument nodes, one word each.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    /** A second register of the same literal merges into the node already there. */
    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        // Trims and splits on runs of spaces, so extra spaces pass; Brigadier's parser needs
        // exactly one space between words.
        for (String word : input.trim().split(" +")) {
            node = step(node, word, arguments);
        }
        if (node.getCommand() == null) {
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().create();
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** What may follow the last, partly typed word of input. */
    @SuppressWarnings("unchecked")
    public List<Suggestion> getCompletionSuggestions(String input, S source) {
        String[] words = input.split(" ", -1);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        SuggestionsBuilder builder = new SuggestionsBuilder(words[words.length - 1]);
        try {
            for (int i = 0; i < words.length - 1; i++) {
                node = step(node, words[i], arguments);
            }
            for (ArgumentBuilder<S, ?> child : node.getChildren()) {
                if (child instanceof RequiredArgumentBuilder<?, ?>) {
                    SuggestionProvider<S> provider = ((RequiredArgumentBuilder<S, ?>) child).getSuggestionsProvider();
                    if (provider != null) provider.getSuggestions(new CommandContext<>(source, arguments), builder);
                } else {
                    builder.suggest(child.getName());
                }
            }
        } catch (CommandSyntaxException e) {
            return List.of();
        }
        return builder.build().getList();
    }

    private ArgumentBuilder<S, ?> step(ArgumentBuilder<S, ?> node, String word, Map<String, Object> arguments)
            throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            if (child instanceof LiteralArgumentBuilder<?> && child.getName().equals(word)) return child;
        }
        CommandSyntaxException error = CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().create();
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                try {
                    arguments.put(argument.getName(), argument.getType().parse(word));
                    return child;
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
        }
        throw error;
    }
}
