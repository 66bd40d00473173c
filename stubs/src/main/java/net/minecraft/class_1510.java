// Stand-in for Minecraft 1.21.5 (intermediary names): EnderDragonEntity.
package net.minecraft;

public class class_1510 extends class_1297 {
    public class_1510() { super("Ender Dragon"); }
}
