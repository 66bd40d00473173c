/*
 * Creates a flag waypoint whenever a chat line reports a placed flag. It keeps those waypoints in
 * a shared list so that FlagsBrokenDetector can find them again.
 */
package io.github.norrorix.crusalisutils.waypoints;

import io.github.norrorix.crusalisutils.waypoints.waypointutils.WaypointUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xaero.common.minimap.waypoints.Waypoint;

public class FlagsPlacedDetector {
    private static final Pattern FLAG_PLACED = Pattern.compile("Flag placed at (-?\\d+) (-?\\d+) (-?\\d+)");
    /**
     * Copy-on-write lets FlagsBrokenDetector remove entries while it iterates. The list may also
     * be read from other threads.
     */
    public static final List<Waypoint> flags = new CopyOnWriteArrayList<>();

    /**
     * "Flag placed at X Y Z" makes a flag waypoint there.
     */
    public static void checkForPlacedFlags(String message) {
        Matcher matcher = FLAG_PLACED.matcher(message);
        if (!matcher.find()) return;
        // These waypoints are never passed to removeLater, so they stay until a destroyed message
        // arrives. A number too large for an int throws NumberFormatException.
        flags.add(WaypointUtils.createWaypoint(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)),
                Integer.parseInt(matcher.group(3)), "Flag", "[F]", 12));
    }
}
