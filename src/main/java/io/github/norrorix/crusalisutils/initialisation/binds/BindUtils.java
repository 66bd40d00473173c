package io.github.norrorix.crusalisutils.initialisation.binds;

import io.github.norrorix.crusalisutils.clothconfig.ModConfig;
import io.github.norrorix.crusalisutils.hitbox.util.Encryption;

import me.shedaniel.autoconfig.AutoConfig;

import net.minecraft.class_1657;
import net.minecraft.class_1675;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_746;

public class BindUtils {
    private static final double MAX_DISTANCE = 1000.0;

    /**
     * Sends "my location {x,y,z}" with the player's block position, encrypted as sendPing does
     * when a key is set.
     */
    public static void sendCoordsInChat() {
        class_746 player = class_310.method_1551().field_1724;
        int[] coords = {player.method_31477(), player.method_31478(), player.method_31479()};
        ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();
        String[] sent = config.encryptionKey.isBlank()
                ? new String[]{String.valueOf(coords[0]), String.valueOf(coords[1]), String.valueOf(coords[2])}
                : Encryption.encryptCoords(coords);
        class_310.method_1551().method_1562().method_45729("my location {" + sent[0] + "," + sent[1] + "," + sent[2] + "}");
    }

    /**
     * The block the player looks at, up to MAX_DISTANCE away, or null.
     */
    public static class_2338 getBlockPosFromRaycast() {
        class_239 hit = class_310.method_1551().field_1724.method_5745(MAX_DISTANCE, 1.0F, false);
        return hit.method_17783() == class_239.class_240.field_1332 ? ((class_3965) hit).method_17777() : null;
    }

    /**
     * The entity on the player's line of sight within maxReach, or null.
     */
    public static class_239 raycastEntity(class_1657 player, double maxReach) {
        class_243 start = player.method_5836(1.0F);
        class_243 reach = player.method_5828(1.0F).method_1021(maxReach);
        class_238 box = player.method_5829().method_18804(reach).method_1014(1.0);
        return class_1675.method_18075(player, start, start.method_1019(reach), box, entity -> !entity.method_7325(), maxReach * maxReach);
    }

    /**
     * The literal text of a sibling's toString(), trimmed and without § codes; "" when blank or
     * equal to the team's name.
     */
    public static String prefixConvert(String siblingToString, String team) {
        int start = siblingToString.indexOf("literal{");
        int end = siblingToString.indexOf('}', start + 8);
        if (start < 0 || end < 0) return "";
        String prefix = siblingToString.substring(start + 8, end).replaceAll("§.", "").trim();
        return prefix.equals(team) ? "" : prefix;
    }
}
