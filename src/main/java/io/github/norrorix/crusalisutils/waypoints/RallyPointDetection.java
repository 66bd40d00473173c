/*
 * Keeps at most one rally waypoint. Each matching message replaces it, whether the line comes from
 * the server or from a player's chat.
 */
package io.github.norrorix.crusalisutils.waypoints;

import com.mojang.authlib.GameProfile;

import io.github.norrorix.crusalisutils.waypoints.waypointutils.WaypointUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xaero.common.minimap.waypoints.Waypoint;

public class RallyPointDetection {
    private static final Pattern RALLY_POINT = Pattern.compile("Rally point at (-?\\d+) (-?\\d+) (-?\\d+)");
    /**
     * The waypoint currently shown, or null before the first message; only the next message
     * deletes it.
     */
    private static Waypoint rallyPoint;

    /**
     * "Rally point at X Y Z" makes the rally waypoint there, in place of the previous one.
     */
    public static void handleRallyPointMessage(String message) {
        Matcher matcher = RALLY_POINT.matcher(message);
        if (!matcher.find()) return;
        // The old waypoint is deleted before the new one is made, so only one is ever shown.
        if (rallyPoint != null) WaypointUtils.deleteWaypoint(rallyPoint);
        rallyPoint = WaypointUtils.createWaypoint(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)),
                Integer.parseInt(matcher.group(3)), "Rally point", "[R]", 5);
    }

    /**
     * The sender is ignored, so a matching chat line from any player moves the rally point.
     */
    public static void handleRallyPointMessageChat(String message, GameProfile sender) {
        handleRallyPointMessage(message);
    }
}
