package io.github.norrorix.crusalisutils.hitbox.util;

import io.github.norrorix.crusalisutils.CrusalisUtils;
import io.github.norrorix.crusalisutils.clothconfig.ModConfig;

import java.awt.Color;

import net.minecraft.class_1297;
import net.minecraft.class_1657;

public class ColorUtil {
    /**
     * Enemy by name or team comes first, then friend by name, team or a recorded prefix in the
     * display name. Everything else, and everything while hitbox colours are disabled, is white.
     */
    public static Color getEntityColor(class_1297 entity) {
        if (CrusalisUtils.hitboxColoursDisabled || !(entity instanceof class_1657 player)) return Color.WHITE;
        ModConfig config = CrusalisUtils.config;
        String name = player.method_5477().getString();
        String team = player.method_5781() == null ? null : player.method_5781().method_1197();
        if (config.enemy.list.contains(name) || config.manualHitboxColour.enemyteam.list.contains(team)) {
            return new Color(config.enemy.color);
        }
        String displayName = player.method_5476().getString();
        if (config.friend.list.contains(name) || config.manualHitboxColour.friendteam.list.contains(team)
                || config.manualHitboxColour.prefix.list.stream().anyMatch(displayName::contains)) {
            return new Color(config.friend.color);
        }
        return Color.WHITE;
    }
}
