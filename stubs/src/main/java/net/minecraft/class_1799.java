// Stand-in for Minecraft 1.21.5 (intermediary names): ItemStack.
package net.minecraft;

public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(null, 0);
    private final class_1792 item;
    private final int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * Zero-count stacks still match their item, unlike Minecraft.
     */
    public boolean method_31574(class_1792 item) { return this.item == item; }

    public int method_7947() { return count; }
}
