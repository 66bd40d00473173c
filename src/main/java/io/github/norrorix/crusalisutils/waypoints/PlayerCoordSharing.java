package io.github.norrorix.crusalisutils.waypoints;

import com.mojang.authlib.GameProfile;

import io.github.norrorix.crusalisutils.CrusalisUtils;
import io.github.norrorix.crusalisutils.PlayerGlow;
import io.github.norrorix.crusalisutils.clothconfig.ModConfig;
import io.github.norrorix.crusalisutils.hitbox.util.Encryption;
import io.github.norrorix.crusalisutils.initialisation.binds.Binds;
import io.github.norrorix.crusalisutils.waypoints.waypointutils.PingType;
import io.github.norrorix.crusalisutils.waypoints.waypointutils.WaypointUtils;

import java.util.Map;

import me.shedaniel.autoconfig.AutoConfig;

import xaero.common.minimap.waypoints.Waypoint;

/**
 * Reads the "pinged location {x,y,z}" and "my location {x,y,z}" lines that Binds sends, from
 * server lines (sender before the colon) and players' chat. The chat handlers get Text.toString(),
 * whose first closing brace after the marker is still the coordinates' own.
 */
public class PlayerCoordSharing {
    private static final String PING_MARKER = "pinged location {";
    private static final String LOCATION_MARKER = "my location {";

    public static void makePlayerPing(int x, int y, int z, String name, PingType pingType) {
        String initials = switch (pingType) {
            case REGULAR -> "[P]";
            case ENEMY -> "[E]";
            case VEHICLE -> "[V]";
        };
        int colour = switch (pingType) {
            case REGULAR -> 14;
            case ENEMY -> 12;
            case VEHICLE -> 9;
        };
        replace(Binds.pings, name, WaypointUtils.createWaypoint(x, y, z, name + " ping", initials, colour));
    }

    public static boolean handleServerPing(String message) {
        return handlePing(message, PlayerGlow.cleanNick(message));
    }

    public static boolean handlePlayerPing(String message, GameProfile sender) {
        return handlePing(message, sender.getName());
    }

    public static void handleServerWaypoint(String message) {
        handleWaypoint(message, PlayerGlow.cleanNick(message));
    }

    public static void handlePlayerWaypoint(String message, GameProfile sender) {
        handleWaypoint(message, sender.getName());
    }

    /**
     * Returns false for a ping line, so it is hidden; true for any other message.
     */
    private static boolean handlePing(String message, String sender) {
        int[] coords = findCoords(message, PING_MARKER);
        if (coords == null) return true;
        if (!CrusalisUtils.positionPingsDisabled) makePlayerPing(coords[0], coords[1], coords[2], sender, PingType.REGULAR);
        return false;
    }

    private static void handleWaypoint(String message, String sender) {
        int[] coords = findCoords(message, LOCATION_MARKER);
        if (coords == null) return;
        replace(Binds.positionWaypoints, sender, WaypointUtils.createWaypoint(coords[0], coords[1], coords[2], sender, "[S]", 11));
    }

    /**
     * The sender's earlier waypoint is deleted and no longer expires; the new one does.
     */
    private static void replace(Map<String, Waypoint> waypoints, String sender, Waypoint waypoint) {
        Waypoint old = waypoints.put(sender, waypoint);
        if (old != null) {
            WaypointUtils.toBeRemoved.remove(old);
            WaypointUtils.deleteWaypoint(old);
        }
        WaypointUtils.removeLater(waypoint);
    }

    /**
     * Plain numbers with a blank key, else each number decrypted with it. Null when the marker is
     * missing or the numbers do not read.
     */
    private static int[] findCoords(String message, String marker) {
        int start = message.indexOf(marker);
        int end = message.indexOf('}', start + 1);
        if (start < 0 || end < 0) return null;
        String[] parts = message.substring(start + marker.length(), end).split(",");
        if (parts.length != 3) return null;
        if (!AutoConfig.getConfigHolder(ModConfig.class).getConfig().encryptionKey.isBlank()) return Encryption.decryptCoords(parts);
        try {
            return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
