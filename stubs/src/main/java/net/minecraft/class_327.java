// Stand-in for Minecraft 1.21.5 (intermediary names): TextRenderer.
package net.minecraft;

public class class_327 {
}
