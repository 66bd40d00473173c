// Stand-in for Minecraft 1.21.5 (intermediary names): SoundEvent.
package net.minecraft;

public record class_3414(String id) {
}
