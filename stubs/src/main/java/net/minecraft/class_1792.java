// Stand-in for Minecraft 1.21.5 (intermediary names): Item.
package net.minecraft;

public record class_1792(String id) {
}
