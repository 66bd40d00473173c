// Stand-in for Minecraft 1.21.5 (intermediary names): EntityRenderer.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
}
