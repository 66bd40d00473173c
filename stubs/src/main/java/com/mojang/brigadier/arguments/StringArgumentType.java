// Stand-in for Brigadier: string arguments: one word or a quoted string, or the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) { this.greedy = greedy; }

    public static StringArgumentType string() { return new StringArgumentType(false); }

    public static StringArgumentType greedyString() { return new StringArgumentType(true); }

    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }

    @Override
    public String parse(String input, int[] cursor) {
        int start = cursor[0];
        if (start >= input.length()) return null;
        if (greedy) {
            cursor[0] = input.length();
            return input.substring(start);
        }
        if (input.charAt(start) == '"') {
            int close = input.indexOf('"', start + 1);
            if (close < 0) return null;
            cursor[0] = close + 1;
            return input.substring(start + 1, close);
        }
        // An unquoted word here runs to the next space, with any characters in it, while Brigadier
        // accepts only letters, digits and _-.+ there.
        int end = input.indexOf(' ', start);
        cursor[0] = end < 0 ? input.length() : end;
        return cursor[0] == start ? null : input.substring(start, cursor[0]);
    }
}
