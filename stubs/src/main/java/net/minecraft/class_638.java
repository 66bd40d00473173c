// Stand-in for Minecraft 1.21.5 (intermediary names): ClientWorld.
package net.minecraft;

public class class_638 {
}
