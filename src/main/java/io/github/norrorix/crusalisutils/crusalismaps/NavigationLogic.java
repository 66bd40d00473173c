/*
 * Turns a place name into map coordinates and starts navigation toward them. beginNavigation tries
 * town names, then port names, then numeric territory ids, each looked up in DynmapFetcher data,
 * and passes the first hit to calculateRoute. calculateRoute clears any previous route, creates a
 * destination waypoint and stores an ActiveRoute that holds only it. If the target is farther than
 * blocksPerPort and some ports pass canBeUsedByPlayer, it then asks NavigationAlgorithm for a port
 * route, and handleRouteResult replaces activeRoute with one carrying those ports and their
 * commands. The static activeRoute is the only state shared between calls.
 */
package io.github.norrorix.crusalisutils.crusalismaps;

import io.github.norrorix.crusalisutils.CrusalisUtils;
import io.github.norrorix.crusalisutils.clothconfig.ModConfig;
import io.github.norrorix.crusalisutils.crusalismaps.data.ActiveRoute;
import io.github.norrorix.crusalisutils.crusalismaps.data.dynmap.PortData;
import io.github.norrorix.crusalisutils.crusalismaps.data.dynmap.TerritoryData;
import io.github.norrorix.crusalisutils.crusalismaps.data.dynmap.TownData;
import io.github.norrorix.crusalisutils.crusalismaps.data.graph.RouteResult;
import io.github.norrorix.crusalisutils.hitbox.util.Location;
import io.github.norrorix.crusalisutils.waypoints.waypointutils.WaypointUtils;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.autoconfig.AutoConfig;

import net.minecraft.class_2561;
import net.minecraft.class_310;

import xaero.common.minimap.waypoints.Waypoint;

public class NavigationLogic {


    /**
     * Stays null until the first calculateRoute; each later call deletes it and sets a new one.
     */
    public static ActiveRoute activeRoute;
    /**
     * Returns the first two getCoords() values of the first town matching ignoring case, or null
     * when none matches or the list is empty; the casts truncate toward zero, so -10.7 becomes
     * -10.
     */
    public static int[] findTown(String townName) {
        ArrayList<TownData> towns = DynmapFetcher.getTownData();
        if(towns.isEmpty()) {
            CrusalisUtils.LOGGER.warn("DynmapFetcher.getTownData() is empty");
            return null;
        }
        for (TownData town : towns) {
            if (town.getName().equalsIgnoreCase(townName)) {
                return new int[]{(int) town.getCoords()[0], (int) town.getCoords()[1]};
            }
        }
        return null;
    }

    /**
     * Same lookup over ports, returning getX and getZ truncated to int.
     */
    public static int[] findPort(String portName) {
        ArrayList<PortData> ports = DynmapFetcher.getPortData();
        if(ports.isEmpty()) {
            CrusalisUtils.LOGGER.warn("DynmapFetcher.getPortData() is empty");
            return null;
        }
        for (PortData port : ports) {
            if (port.getName().equalsIgnoreCase(portName)) {
                return new int[]{(int) port.getX(), (int) port.getZ()};
            }
        }
        return null;
    }

    /**
     * Non-numeric input returns null before any territory data is read; "12" returns the
     * coreCoords pair of the territory whose id is 12.
     */
    public static int[] findNode(String nodeIdString) {
        int nodeId;
        try{
            nodeId = Integer.parseInt(nodeIdString);
        } catch (NumberFormatException e) {
            return null;
        }
        ArrayList<TerritoryData> territories = new ArrayList<>(DynmapFetcher.getTerritoryData().values());
        if(territories.isEmpty()) {
            CrusalisUtils.LOGGER.warn("DynmapFetcher.getTerritoryData() is empty");
            return null;
        }
        for (TerritoryData territory : territories) {
            if (territory.id == nodeId) {
                return new int[]{territory.coreCoords[0], territory.coreCoords[1]};
            }
        }
        return null;
    }

    /**
     * The order sets precedence: a name that is both a town and a port resolves to the town. type
     * names the kind that matched and feeds only the log line. Returns false when no kind matches.
     */
    public static boolean beginNavigation(String place) {
        int[] coords;
        String type = "town";
        if ((coords = findTown(place)) == null) {
            coords = findPort(place);
            type = "port";
        }
        if (coords == null) {
            coords = findNode(place);
            type = "node";

        }
        boolean success = false;
        if (coords != null) {
            CrusalisUtils.LOGGER.info("Navigation started to {}: {}", type, place);
            calculateRoute(coords);
            success = true;
        }
        return success;
    }

    private static void calculateRoute(int[] destination) {
        // The message appears only if the old route still had waypoints, but deleteRoute runs
        // either way.
        if(activeRoute != null){
            if(!activeRoute.getWaypoints().isEmpty()) {
                class_310.method_1551().field_1724.method_7353(class_2561.method_30163("§l§bCleared previous route"),false);
            }
            activeRoute.deleteRoute();
        }
        CrusalisUtils.LOGGER.info("Calculating route...");
        class_310.method_1551().field_1724.method_7353(class_2561.method_30163("§bCalculating route..."),false);
        ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();
        // Created before the distance check, so the destination waypoint stays even when no port
        // route follows; a route of its own holds it until a new route clears it.
        Waypoint destinationWaypoint = WaypointUtils.createWaypoint(
                destination[0], 74, destination[1], "Destination", "[D]",6);
        class_310.method_1551().field_1724.method_7353(class_2561.method_30163("§bCreating destination waypoint..."),false);
        CrusalisUtils.LOGGER.info("Creating end location ping");
        int playerX = class_310.method_1551().field_1724.method_31477();
        int playerZ = class_310.method_1551().field_1724.method_31479();
        // Holds no ports and null commands, so activeRoute is set even when the method returns
        // early below; handleRouteResult replaces it when a port route is found.
        activeRoute = new ActiveRoute(new Location(playerX, playerZ), new Location(destination[0], destination[1]), List.of(), null, destinationWaypoint);
        double distance = NavigationUtils.calculateDistance(playerX,playerZ, destination[0], destination[1]);
        // A target no farther than the flat cost of one grouped-port hop is left for walking, with
        // no graph built; with blocksPerPort 500, a target 450 away stops here.
        if (distance <= config.blocksPerPort){
            class_310.method_1551().field_1724.method_7353(class_2561.method_30163("§bWalk to your destination"),false);
            return;
        }
        List<PortData> eligiblePorts = filterEligiblePorts();
        CrusalisUtils.LOGGER.info("Eligible ports: {}", eligiblePorts.size());
        // With no port route, the route holding only the destination waypoint stays.
        if(eligiblePorts.isEmpty()){
            CrusalisUtils.LOGGER.warn("No eligible ports found, navigating directly.");
        } else{
            // The int player position and destination widen to the doubles that findBestRoute
            // takes and caches on.
            RouteResult bestPath = NavigationAlgorithm.findBestRoute(playerX, playerZ, eligiblePorts, destination[0], destination[1]);
            handleRouteResult(bestPath, destinationWaypoint);
        }
    }


    /**
     * The new route reuses the destination waypoint created in calculateRoute, so no second
     * waypoint is made.
     */
    private static void handleRouteResult(RouteResult bestRoute, Waypoint destinationWaypoint) {
        CrusalisUtils.LOGGER.info("Best Path: {}",bestRoute);
        class_310.method_1551().field_1724.method_7353(class_2561.method_30163("§6Route calculated !"), false);
        class_310.method_1551().field_1724.method_7353(class_2561.method_30163("§6" + bestRoute.toString()), false);
        activeRoute = new ActiveRoute(bestRoute.start, bestRoute.end, bestRoute.ports, bestRoute.getCommands(), destinationWaypoint);
    }

    /**
     * Keeps the DynmapFetcher ports whose canBeUsedByPlayer is true, in their original order.
     */
    private static List<PortData> filterEligiblePorts(){
        ArrayList<PortData> portData = DynmapFetcher.getPortData();
        List<PortData> eligiblePorts = new ArrayList<>();
        for(PortData portToCheck : portData){
            if(portToCheck.canBeUsedByPlayer()){
                eligiblePorts.add(portToCheck);
            }
        }
        return eligiblePorts;
    }

    /**
     * True only when the port lies beyond 1.25 times distance from both start and destination;
     * distance is a double, so distance/4 is not truncated, and 400 gives a 500-block threshold.
     */
    private static boolean isFartherFromDestinationAndStart(int playerX, int playerZ, int[] destination, double distance, PortData eligiblePort) {
        double distanceWithBuffer = distance + distance/4;
        return (NavigationUtils.calculateDistance(playerX, playerZ, eligiblePort.getX(), eligiblePort.getZ()) > distanceWithBuffer &&
                NavigationUtils.calculateDistance(destination[0], destination[1], eligiblePort.getX(), eligiblePort.getZ()) > distanceWithBuffer);
    }

}
