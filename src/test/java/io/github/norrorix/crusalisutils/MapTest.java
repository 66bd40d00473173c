/*
 * Checks the map features against the fetched town, port and node data: the find commands, which
 * ports the player may use, and turn-by-turn navigation as the player moves. One game is started
 * with map messages sent to chat instead of the hotbar, and setup waits until port data has
 * arrived. Before each test the player is put back in team Camelot at 0 0, so that routes and port
 * access always start from the same team and place.
 */
package io.github.norrorix.crusalisutils;

import io.github.norrorix.crusalisutils.crusalismaps.DynmapFetcher;
import io.github.norrorix.crusalisutils.crusalismaps.NavigationAlgorithm;
import io.github.norrorix.crusalisutils.crusalismaps.data.dynmap.PortData;
import io.github.norrorix.crusalisutils.crusalismaps.data.graph.RouteResult;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MapTest {
    @BeforeAll
    static void start() throws Exception {
        Game.start("Player", "\"mapsMessageHotbar\": false");
        Game.waitFor(() -> !DynmapFetcher.getPortData().isEmpty());
    }

    @BeforeEach
    void home() {
        // The team decides which ports count as usable, and the position is where every route
        // starts.
        Game.run("team Camelot", "move 0 0");
    }

    @Test
    void findCommandsMakeWaypointsAndSuggestFetchedNames() {
        // Suggestions come back in the order the towns were fetched, not sorted.
        assertEquals("[suggestions] Camelot, Tintagel, Frostholm, Eisenburg", Game.run("suggest /findTown ").strip());
        // A lower-case name is accepted, and the waypoint label keeps the name as it was typed.
        assertTrue(Game.run("/findTown tintagel").contains("[waypoint+] [T] tintagel at 3000 74 0"));
        assertTrue(Game.run("/findPort \"Camelot Port\"").contains("[waypoint+] [P] Camelot Port at 100 74 0"));
        assertTrue(Game.run("/findNode 2").contains("[waypoint+] [N] Node 2 at 3000 74 8"));
        // Each unknown argument gives a single red chat line and no waypoint.
        assertEquals("[chat] §cInvalid town", Game.run("/findTown Atlantis").strip());
        assertEquals("[chat] §cInvalid port", Game.run("/findPort Atlantis").strip());
        assertEquals("[chat] §cInvalid node id", Game.run("/findNode two").strip());
    }

    @Test
    void portsUsableByTheirNationAlliesExitOrNoneAndNotIgnored() {
        // Collectors.toMap throws on a repeated key, so this line also requires every fetched port
        // to have a distinct name.
        Map<String, Boolean> usable = DynmapFetcher.getPortData().stream().collect(Collectors.toMap(PortData::getName, PortData::canBeUsedByPlayer));
        // For team Camelot both Eisenburg Port and Eisenburg West are unusable, while Eisenburg
        // exit and Free Port can be used.
        assertEquals(Map.of("Camelot Port", true, "Tintagel Port", true, "Frostholm Port", true, "Eisenburg Port", false,
                "Eisenburg exit", true, "Free Port", true, "Eisenburg West", false), usable);
        // The ignore list wins over team access, which makes Camelot's own port unusable.
        CrusalisUtils.config.ignoredPorts.list.add("Camelot Port");
        assertTrue(DynmapFetcher.getPortData().stream().filter(port -> port.getName().equals("Camelot Port")).noneMatch(PortData::canBeUsedByPlayer));
        // The list is emptied rather than just losing this entry, so the config is back to its
        // starting state for the other tests.
        CrusalisUtils.config.ignoredPorts.list.clear();
    }

    @Test
    void routeWarpsBetweenGroupPortsAndAdvancesAsThePlayerWalks() {
        String output = Game.run("/navigateTo Tintagel");
        // The route has three steps, joined by arrows: walk to the home port, warp, then walk from
        // the far port to the destination.
        assertTrue(output.contains("[chat] §6Walk to Camelot Port -> Warp from port Camelot Port to port Tintagel Port -> Walk to your destination at [3000.0, 0.0]"), output);
        assertTrue(output.contains("[waypoint+] (P) Port: Camelot Port at 100 74 0 colour 14") && output.contains("(P) Port: Tintagel Port at 3000 74 100 colour 1"), output);
        // Standing at (105, 5), about 7 blocks from Camelot Port at (100, 0), moves the route on
        // to its warp step.
        assertTrue(Game.run("move 105 5").contains("[chat] §6Warp from port Camelot Port to port Tintagel Port"));
        // Arriving near Tintagel Port at (3000, 100) completes the warp, so the final walking step
        // is announced.
        assertTrue(Game.run("move 3000 95").contains("[chat] §6Walk to your destination at [3000.0, 0.0]"));
        assertTrue(Game.run("move 3000 0").contains("[chat] §6You have reached your destination"));
    }

    @Test
    void portsSharingANameRouteThroughTheLastOfThem() {
        PortData near = new PortData("Near", new String[]{"west"}, 100, 0);
        PortData twin = new PortData("Twin", new String[]{"west"}, 2900, 0);
        // Two ports are named Twin: one at (50, 50) and one at (2900, 0). The route goes Near then
        // the Twin listed last, beside the goal at (3000, 0), not the nearer first Twin.
        RouteResult route = NavigationAlgorithm.findBestRoute(0, 0, List.of(new PortData("Twin", new String[]{"west"}, 50, 50), near, twin), 3000, 0);
        assertEquals(List.of(near, twin), route.ports);
    }

    @Test
    void nearbyPlaceIsWalkedToAndANewRouteClearsTheOld() {
        Game.run("/navigateTo Tintagel");
        // Starting a second route removes the waypoints left by the first before the new one is
        // shown.
        String output = Game.run("/navigateTo 1");
        assertTrue(output.contains("Cleared previous route") && output.contains("[waypoint-] (P) Port: Camelot Port"), output);
        assertTrue(output.contains("[chat] §bWalk to your destination"), output);
        // Even a destination that was only walked to leaves a waypoint, and the next route removes
        // it.
        assertTrue(Game.run("/navigateTo Camelot").contains("[waypoint-] [D] Destination at 8 74 8"), "the walked-to destination is cleared too");
        // Using Game.lines checks that the red error is the only line printed, so an unknown place
        // must leave nothing else behind.
        assertEquals(List.of("[chat] §cPlace does not exist"), Game.lines(Game.run("/navigateTo Atlantis")));
    }
}
