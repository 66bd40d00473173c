// Stand-in for Minecraft 1.21.5 (intermediary names): EntityHitboxAndView.
package net.minecraft;

import com.google.common.collect.ImmutableList;

public record class_10933(double viewX, double viewY, double viewZ, ImmutableList<class_10932> hitboxes) {
}
