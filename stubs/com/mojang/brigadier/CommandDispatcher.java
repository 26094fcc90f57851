// Stand-in for Brigadier's CommandDispatcher (stubs/): holds the registered command trees, runs a typed
// line (words split on spaces) for a source, and completes the last word of a partly typed one.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        // Splits on single spaces only, while Brigadier reads with a StringReader that also
        // handles quoted strings.
        for (String word : input.split(" ")) {
            node = step(node, word, source, arguments);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Incomplete command, expected "
                    + node.getArguments().stream().map(ArgumentBuilder::getUsageText).collect(Collectors.joining(" or ")));
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        String[] words = input.split(" ", -1);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        try {
            for (int i = 0; i < words.length - 1; i++) {
                node = step(node, words[i], source, arguments);
            }
        } catch (CommandSyntaxException e) {
            return Suggestions.empty();
        }
        SuggestionsBuilder builder = new SuggestionsBuilder(words[words.length - 1]);
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (!child.getRequirement().test(source)) {
                continue;
            }
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().startsWith(builder.getRemaining())) {
                builder.suggest(literal.getLiteral());
            } else if (child instanceof RequiredArgumentBuilder<?, ?> argument && argument.getSuggestionsProvider() != null) {
                @SuppressWarnings("unchecked")
                SuggestionProvider<S> provider = (SuggestionProvider<S>) argument.getSuggestionsProvider();
                provider.getSuggestions(new CommandContext<>(source, arguments), builder);
            }
        }
        return builder.buildFuture();
    }

    /**
     * Finds the child of the node that the word stands for: a literal first, else an argument that parses it.
     */
    private ArgumentBuilder<S, ?> step(ArgumentBuilder<S, ?> node, String word, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)) {
                if (!child.getRequirement().test(source)) {
                    // Brigadier skips a literal the source can't use and reports an unknown
                    // command, but this stub throws a permission error instead.
                    throw new CommandSyntaxException("You do not have permission to use '" + word + "'");
                }
                return child;
            }
        }
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            // Takes the first usable argument child and throws its parse error, while Brigadier
            // tries every child and keeps the best parse.
            if (child instanceof RequiredArgumentBuilder<?, ?> argument && child.getRequirement().test(source)) {
                arguments.put(argument.getName(), argument.getType().parse(word));
                return child;
            }
        }
        throw new CommandSyntaxException("Unknown or misplaced word '" + word + "'");
    }
}
