// Stand-in for Minecraft 1.21.5 (intermediary names): InGameHud.
package net.minecraft;

public class class_329 {
}
