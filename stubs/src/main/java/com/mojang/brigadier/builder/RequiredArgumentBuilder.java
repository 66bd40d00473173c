// Stand-in for Brigadier: an argument, with its suggestions.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;
    private SuggestionProvider<S> suggestionsProvider;

    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> provider) {
        this.suggestionsProvider = provider;
        return this;
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() { return this; }

    @Override
    public int parse(String input, int cursor, CommandContext<S> context) {
        int[] end = {cursor};
        T value = type.parse(input, end);
        if (value == null) return -1;
        context.putArgument(name, value);
        return end[0];
    }

    @Override
    public List<String> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // With no provider set this stub gives no suggestions, while Brigadier asks the argument
        // type for them instead.
        return suggestionsProvider == null ? List.of() : suggestionsProvider.getSuggestions(context, builder).join().getList();
    }
}
