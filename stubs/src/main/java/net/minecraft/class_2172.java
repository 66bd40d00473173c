// Stand-in for Minecraft 1.21.5 (intermediary names): CommandSource.
package net.minecraft;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Collection;
import java.util.concurrent.CompletableFuture;

public interface class_2172 {
    Collection<String> method_9262();

    static CompletableFuture<Suggestions> method_9265(Iterable<String> candidates, SuggestionsBuilder builder) {
        String remaining = builder.getRemaining().toLowerCase();
        for (String candidate : candidates) {
            // A candidate matches here only at its start, while the game also matches after an
            // underscore.
            if (candidate.toLowerCase().startsWith(remaining)) builder.suggest(candidate);
        }
        return builder.buildFuture();
    }
}
