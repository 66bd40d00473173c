package io.github.norrorix.crusalisutils.waypoints.waypointutils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xaero.common.minimap.waypoints.Waypoint;
import xaero.hud.minimap.waypoint.set.WaypointSet;

public class WaypointUtils {
    /**
     * Waypoints that expire. Taking one out of this list (as /pinLocationPing does) keeps it.
     */
    public static final List<Waypoint> toBeRemoved = Collections.synchronizedList(new ArrayList<>());
    public static long lifetimeMillis = 60_000;

    public static Waypoint createWaypoint(int x, int y, int z, String name, String initials, int colour) {
        Waypoint waypoint = new Waypoint(x, y, z, name, initials, colour);
        WaypointSet.getCurrent().add(waypoint);
        return waypoint;
    }

    public static void deleteWaypoint(Waypoint waypoint) {
        WaypointSet.getCurrent().remove(waypoint);
    }

    /**
     * Deletes the waypoint after lifetimeMillis unless it was taken out of toBeRemoved by then.
     */
    public static void removeLater(Waypoint waypoint) {
        toBeRemoved.add(waypoint);
        new Thread(() -> {
            try {
                Thread.sleep(lifetimeMillis);
                if (toBeRemoved.remove(waypoint)) deleteWaypoint(waypoint);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }).start();
    }
}
