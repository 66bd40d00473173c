// Stand-in for Brigadier: an argument's type.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /** Reads a value from cursor[0], moving it past the value; null when nothing fits. */
    T parse(String input, int[] cursor);
}
