/*
 * Removes flag waypoints from both the map and the shared list that FlagsPlacedDetector fills,
 * whenever a chat line reports a destroyed flag.
 */
package io.github.norrorix.crusalisutils.waypoints;

import io.github.norrorix.crusalisutils.waypoints.waypointutils.WaypointUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xaero.common.minimap.waypoints.Waypoint;

public class FlagsBrokenDetector {
    private static final Pattern FLAG_DESTROYED = Pattern.compile("Flag destroyed at (-?\\d+) (-?\\d+) (-?\\d+)");

    /**
     * "Flag destroyed at X Y Z" deletes the flag waypoint at that X and Z.
     */
    public static void handleFlags(String message) {
        Matcher matcher = FLAG_DESTROYED.matcher(message);
        // find() matches anywhere in the line, so a prefix before the phrase does not stop it.
        if (!matcher.find()) return;
        int x = Integer.parseInt(matcher.group(1));
        // Group 2, the Y value, is parsed by the pattern but not compared.
        int z = Integer.parseInt(matcher.group(3));
        // The list is a CopyOnWriteArrayList, so this loop walks a snapshot and removing inside it
        // is allowed. Every flag at that X and Z is removed, not just the first.
        for (Waypoint flag : FlagsPlacedDetector.flags) {
            if (flag.getX() == x && flag.getZ() == z) {
                FlagsPlacedDetector.flags.remove(flag);
                WaypointUtils.deleteWaypoint(flag);
            }
        }
    }
}
