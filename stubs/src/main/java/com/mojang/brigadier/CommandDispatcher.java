// Stand-in for Brigadier: the command tree, run on a typed line and asked for suggestions on a partly typed one.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Registering returns nothing in this stub, while Brigadier's register returns the built
     * command node.
     */
    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

    /** Whether a command of this name is registered here. */
    public boolean knows(String name) {
        return roots.stream().anyMatch(root -> root instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(name));
    }

    public int execute(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = null;
        List<ArgumentBuilder<S, ?>> children = roots;
        int cursor = 0;
        while (cursor < input.length()) {
            // Parse failures here throw IllegalArgumentException; Brigadier reports them as the
            // checked CommandSyntaxException.
            if (node != null && input.charAt(cursor++) != ' ') throw new IllegalArgumentException("Expected whitespace at: " + input.substring(0, cursor));
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : children) {
                int end = child.parse(input, cursor, context);
                if (end >= 0) {
                    next = child;
                    cursor = end;
                    break;
                }
            }
            if (next == null) throw new IllegalArgumentException("Incorrect argument for command at: " + input.substring(0, cursor) + "<--[HERE]");
            node = next;
            children = node.getArguments();
        }
        if (node == null || node.getCommand() == null) throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        return node.getCommand().run(context);
    }

    /** Suggestions for the last, partly typed word of the input. */
    public List<String> getCompletionSuggestions(String input, S source) {
        // Brigadier's getCompletionSuggestions takes parse results and returns a future of
        // Suggestions; this stub returns a plain list at once.
        CommandContext<S> context = new CommandContext<>(source);
        List<ArgumentBuilder<S, ?>> children = roots;
        int cursor = 0;
        while (input.indexOf(' ', cursor) >= 0) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : children) {
                int end = child.parse(input, cursor, context);
                if (end >= 0 && end < input.length() && input.charAt(end) == ' ') {
                    next = child;
                    cursor = end + 1;
                    break;
                }
            }
            if (next == null) return List.of();
            children = next.getArguments();
        }
        List<String> suggestions = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : children) {
            suggestions.addAll(child.listSuggestions(context, new SuggestionsBuilder(input, cursor)));
        }
        return suggestions;
    }
}
