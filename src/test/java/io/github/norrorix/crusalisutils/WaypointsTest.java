/*
 * Checks location pings and shared coordinates: sending them with keys, taking them from incoming
 * messages as waypoints, encrypting them with the configured key, expiring them and clearing them.
 * One game is started with default settings. Some waypoints are printed later by a background
 * thread, so tests wait for them with Game.await. After each test, the encryption key, sneaking
 * and any feature disabled by a disable line are reset so that the next test starts plain.
 */
package io.github.norrorix.crusalisutils;

import io.github.norrorix.crusalisutils.hitbox.util.Encryption;
import io.github.norrorix.crusalisutils.waypoints.waypointutils.WaypointUtils;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WaypointsTest {
    /**
     * The key label used to send a ping; pressing it twice quickly makes an enemy ping instead of
     * a regular one.
     */
    private static final String PING_KEY = "key Send a location ping";

    @BeforeAll
    static void start() throws Exception {
        Game.start("Player", "");
    }

    @AfterEach
    void plain() {
        CrusalisUtils.config.encryptionKey = "";
        // Disconnecting and then joining clears the disable flags that some tests set.
        Game.run("sneak off", "disconnect", "join");
    }

    @Test
    void singlePressSendsARegularPingAfterTheWindow() {
        // The wait and tick let the double-press window pass, so the single press is settled as a
        // regular ping.
        Game.run("look block 10 64 -5", PING_KEY, "wait 250", "tick");
        String output = Game.await("[waypoint+]");
        // The sent message ends in a space after the closing brace.
        assertTrue(output.contains("[sent] pinged location {10,64,-5} ") && output.contains("[P] your ping at 10 64 -5"), output);
    }

    @Test
    void doublePressSendsAnEnemyPingOrAVehiclePingWhileSneaking() {
        Game.run("look block 1 2 3", PING_KEY, PING_KEY);
        assertTrue(Game.await("[waypoint+]").contains("[E] your ping at 1 2 3"));
        // With sneaking on, the same double press gives a vehicle ping [V] instead of an enemy
        // ping.
        Game.run("sneak on", PING_KEY, PING_KEY);
        assertTrue(Game.await("[waypoint+]").contains("[V] your ping at 1 2 3"));
    }

    @Test
    void pingAtNothingSaysNoBlockFound() {
        // When the player looks at no block, only an actionbar warning is shown.
        assertTrue(Game.run("look", PING_KEY, "wait 250", "tick").contains("[actionbar] §cNo block found"));
    }

    @Test
    void sentCoordinatesArePlainOrEncryptedWithTheKey() {
        // The move sets x and z only; the 64 in the sent message is the height the player is
        // already at.
        assertTrue(Game.run("move 12 34", "key Send your coordinates in chat").contains("[sent] my location {12,64,34}"));
        CrusalisUtils.config.encryptionKey = "secret";
        // The expected text is built with the same encryptCoords call, so the test relies on the
        // same input and key always giving the same output.
        String[] encrypted = Encryption.encryptCoords(new int[]{12, 64, 34});
        assertTrue(Game.run("key Send your coordinates in chat").contains("[sent] my location {" + String.join(",", encrypted) + "}"));
    }

    @Test
    void receivedPingsReplaceTheSendersPingAndAreHidden() {
        // Both message forms, "Name: ..." from a game line and "Name ..." from a chat line, are
        // read as pings.
        assertEquals("[waypoint+] [P] Steve ping at 1 2 3 colour 14", Game.run("game Steve: pinged location {1,2,3} ").strip());
        String output = Game.run("chat Steve pinged location {4,5,6} ");
        // A new ping from the same sender removes that sender's earlier waypoint before adding the
        // new one.
        assertTrue(output.contains("[waypoint-] [P] Steve ping at 1 2 3") && output.contains("[waypoint+] [P] Steve ping at 4 5 6"), output);
        // No chat line is printed, so ping messages are hidden from chat.
        assertFalse(output.contains("[chat]"));
        CrusalisUtils.config.encryptionKey = "secret";
        String[] encrypted = Encryption.encryptCoords(new int[]{-7, 80, 9});
        // With the key set, the encrypted numbers are decoded back to -7 80 9.
        assertTrue(Game.run("chat Bob pinged location {" + String.join(",", encrypted) + "} ").contains("[P] Bob ping at -7 80 9"));
        Game.run("game [EPIC DISABLER???]disableFeature positionPingsDisabled");
        // Once pings are disabled, the message is neither shown in chat nor turned into a
        // waypoint.
        assertEquals("", Game.run("chat Bob pinged location {" + String.join(",", encrypted) + "} "));
    }

    @Test
    void sharedPositionsExpireUnlessPinned() throws Exception {
        // Shared positions are made to expire after half a second; the value is put back to 60_000
        // at the end.
        WaypointUtils.lifetimeMillis = 500;
        assertTrue(Game.run("chat Bob my location {7,8,9}", "game Carol: my location {1,1,1}").contains("[waypoint+] [S] Bob at 7 8 9"));
        assertTrue(Game.run("/pinLocationPing Carol").contains("Carol's waypoint successfully removed"));
        assertTrue(Game.run("/pinLocationPing Nobody").contains("[chat] §cWaypoint not found for: Nobody"));
        // Sleeping 1300 ms leaves a margin beyond the 500 ms lifetime for the background removal
        // to run.
        Thread.sleep(1300);
        String output = Game.output();
        // Bob's position expires, while Carol's pinned position is never removed.
        assertTrue(output.contains("[waypoint-] [S] Bob at 7 8 9") && !output.contains("[waypoint-] [S] Carol"), output);
        Game.run("game [EPIC DISABLER???]disableFeature locationSharingDisabled");
        assertFalse(Game.run("chat Dave my location {7,8,9}").contains("[waypoint+]"));
        WaypointUtils.lifetimeMillis = 60_000;
    }

    @Test
    void clearRemovesEveryPingAndPosition() {
        Game.run("game Steve: pinged location {1,2,3} ", "chat Bob my location {7,8,9}");
        // One key press removes pings and shared positions alike, then confirms in the actionbar.
        String output = Game.run("key Clear waypoints");
        assertTrue(output.contains("[waypoint-] [P] Steve ping") && output.contains("[waypoint-] [S] Bob") && output.contains("[actionbar] Waypoints cleared"), output);
    }

    @Test
    void setLocationMakesAWaypointOrARedError() {
        assertTrue(Game.run("/setLocation 1 -2 3").contains("[waypoint+] [L] Location at 1 -2 3"));
        // A decimal coordinate is rejected with a red error and no waypoint.
        assertEquals("[chat] §cCoordinates must be whole numbers", Game.run("/setLocation 1 2.5 3").strip());
    }
}
