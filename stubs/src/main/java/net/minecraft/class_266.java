// Stand-in for Minecraft 1.21.5 (intermediary names): ScoreboardObjective.
package net.minecraft;

public class class_266 {
}
