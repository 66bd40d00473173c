// Stand-in for Xaero's Minimap: the waypoint set the minimap shows; adding and removing are printed.
package xaero.hud.minimap.waypoint.set;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import xaero.common.minimap.waypoints.Waypoint;

public class WaypointSet {
    private static final WaypointSet CURRENT = new WaypointSet();
    private final List<Waypoint> list = new CopyOnWriteArrayList<>();

    public static WaypointSet getCurrent() { return CURRENT; }

    public List<Waypoint> getWaypoints() { return list; }

    public void add(Waypoint waypoint) {
        list.add(waypoint);
        System.out.println("[waypoint+] " + waypoint);
    }

    public void remove(Waypoint waypoint) {
        if (list.remove(waypoint)) System.out.println("[waypoint-] " + waypoint);
    }
}
