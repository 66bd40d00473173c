// Stand-in for Minecraft 1.21.5 (intermediary names): PlayerInventory.
package net.minecraft;

public class class_1661 {
    private final class_1799[] stacks = new class_1799[36];

    public class_1799 method_5438(int slot) { return stacks[slot] == null ? class_1799.EMPTY : stacks[slot]; }

    /** Puts the stack in the next free slot. */
    public void add(class_1799 stack) {
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i] == null) {
                stacks[i] = stack;
                return;
            }
        }
    }
}
