// Stand-in for Minecraft 1.21.5 (intermediary names): ItemEntity.
package net.minecraft;

public class class_1542 extends class_1297 {
    public class_1542(String name) { super(name); }
}
