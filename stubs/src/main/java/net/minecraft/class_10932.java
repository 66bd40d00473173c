// Stand-in for Minecraft 1.21.5 (intermediary names): EntityHitbox.
package net.minecraft;

public record class_10932(double x0, double y0, double z0, double x1, double y1, double z1, float red, float green, float blue) {
}
