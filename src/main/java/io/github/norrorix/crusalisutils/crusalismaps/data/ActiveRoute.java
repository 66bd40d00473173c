/*
 * Guides the player along a route as an ordered list of waypoints, one per port and then the end
 * waypoint, alongside a queue of command strings shown as chat messages. The constructor shows and
 * removes the first command, then builds the waypoints. Each call to checkForNextWaypoint compares
 * the player to the head waypoint, and once they are inside the configured radius,
 * selectNextWaypoint deletes that waypoint, recolours the new head and shows the next command. The
 * command list passed in is consumed in place. deleteRoute removes every remaining waypoint and
 * clears NavigationLogic.activeRoute.
 */
package io.github.norrorix.crusalisutils.crusalismaps.data;

import io.github.norrorix.crusalisutils.CrusalisUtils;
import io.github.norrorix.crusalisutils.clothconfig.ModConfig;
import io.github.norrorix.crusalisutils.crusalismaps.NavigationLogic;
import io.github.norrorix.crusalisutils.crusalismaps.data.dynmap.PortData;
import io.github.norrorix.crusalisutils.hitbox.util.Location;
import io.github.norrorix.crusalisutils.waypoints.waypointutils.WaypointUtils;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.autoconfig.AutoConfig;

import net.minecraft.class_2561;
import net.minecraft.class_310;

import xaero.common.minimap.waypoints.Waypoint;

public class ActiveRoute {
    private final Location startCoordinates;
    private final Location endCoordinates;
    private final List<PortData> ports;
    private final List<Waypoint> waypoints = new ArrayList<>();
    private List<String> commands;
    private final Waypoint endWaypoint;
    private final ModConfig config;

    public ActiveRoute(Location startCoordinates, Location endCoordinates, List<PortData> ports, List<String> commands, Waypoint endWaypoint) {
        this.startCoordinates = startCoordinates;
        this.endCoordinates = endCoordinates;
        this.ports = ports;
        // A null command list becomes an empty one, so each later advance shows only the
        // destination message.
        this.commands = commands != null ? commands : new ArrayList<>();
        this.endWaypoint = endWaypoint;
        this.config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();

        if (!this.commands.isEmpty()) {
            // The first command is shown at once and then removed, so the first advance shows the
            // second command. It is sent once with true when mapsMessageHotbar is set, and always
            // once with false.
            class_2561 startingMessage = class_2561.method_30163("§6" + this.commands.get(0));
            if (config.mapsMessageHotbar)
                class_310.method_1551().field_1724.method_7353(startingMessage, true);
            class_310.method_1551().field_1724.method_7353(startingMessage, false);
            this.commands.remove(0);
        }
        createWaypoints();
    }


    /**
     * Port waypoints are added in route order, followed by endWaypoint, so the list is never empty
     * after construction. With no ports it holds only endWaypoint. Coordinates are cut toward zero
     * by the int cast, so x=-10.7 gives -10, and the height is fixed at 74. Only the first port
     * gets colour 14; every later port gets colour 1.
     */
    private void createWaypoints() {
        boolean isFirst = true;

        for (PortData port : ports) {
            CrusalisUtils.LOGGER.info("Creating portWaypoint at  X: {}, Z: {}", port.getX(), port.getZ());
            int colour = isFirst ? 14 : 1;
            isFirst = false;  // This will always be false after the first iteration

            Waypoint waypoint = WaypointUtils.createWaypoint(
                    (int) port.getX(),
                    74,
                    (int) port.getZ(),
                    "Port: " + port.getName(),
                    "(P)",
                    colour
            );
            waypoints.add(waypoint);
        }
        waypoints.add(endWaypoint);
    }

 //Advances to the next waypoint once the player is within the deletion radius of the current one
    public void checkForNextWaypoint(int playerX, int playerZ) {
        // The list is empty once every waypoint has been passed or deleteRoute has run.
        if (waypoints.isEmpty()) return;

        Waypoint currentWaypoint = getCurrentWaypoint();
        if (!isWithinRadius(currentWaypoint.getX(), currentWaypoint.getZ(), playerX, playerZ)) {
            return;
        }

        selectNextWaypoint();
    }


    /**
     * Squared distances are compared, so no square root is needed. With radius 5 and a player 3
     * and 4 blocks away, 9+16=25 <= 25, so a point on the boundary counts as inside. The config is
     * read again on each call.
     */
    private static boolean isWithinRadius(int centerX, int centerZ, int x, int z) {
        ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();
        int radius = config.waypointDeletionRadius;
        double dx = x - centerX;
        double dz = z - centerZ;
        return (dx * dx + dz * dz) <= radius * radius;
    }

    public void selectNextWaypoint() {
        if (!waypoints.isEmpty()) {
            Waypoint currentWaypoint = getCurrentWaypoint();
            waypoints.remove(currentWaypoint);
            WaypointUtils.deleteWaypoint(currentWaypoint);
            // The new head is recoloured 14 to match the starting port, but only when it is a
            // port. The end waypoint keeps the colour it was created with.
            if (!waypoints.isEmpty() && !getCurrentWaypoint().equals(endWaypoint))
                    getCurrentWaypoint().setColor(14);
        }
        // Once the commands run out, every later call shows the destination message again, even
        // when no waypoints remain.
        if (commands.isEmpty()) {
            class_2561 endComponent = class_2561.method_30163("§6You have reached your destination");
            if (config.mapsMessageHotbar) class_310.method_1551().field_1724.method_7353(endComponent, true);
            class_310.method_1551().field_1724.method_7353(endComponent, false);
        } else {
            class_2561 component = class_2561.method_30163("§6" + commands.get(0));
            if (config.mapsMessageHotbar) class_310.method_1551().field_1724.method_7353(component, true);
            class_310.method_1551().field_1724.method_7353(component, false);
            commands.remove(0);
        }
    }

    /**
     * This also deletes endWaypoint if it has not been reached. Afterwards checkForNextWaypoint
     * returns at once because the list is empty.
     */
    public void deleteRoute() {
        // Clear all waypoints
        for (Waypoint waypoint : waypoints) {
            WaypointUtils.deleteWaypoint(waypoint);
        }
        waypoints.clear();

        NavigationLogic.activeRoute = null;
    }

    public Location getStartCoordinates() { return startCoordinates; }
    public Location getEndCoordinates() { return endCoordinates; }
    public List<PortData> getPorts() { return ports; }
    /**
     * This returns the live list, so changes made by callers affect the route's order.
     */
    public List<Waypoint> getWaypoints() { return waypoints; }
    /**
     * The head of the list is the current target. The result is null when the list is empty, which
     * is why the methods above check for emptiness first.
     */
    public Waypoint getCurrentWaypoint() {return waypoints.isEmpty() ? null : waypoints.get(0);}
}
