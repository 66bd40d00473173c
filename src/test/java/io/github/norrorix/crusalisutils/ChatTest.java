/*
 * Drives the client through chat lines, commands and key presses as a non-admin player. It checks
 * flag and rally waypoints, the highlight line and glow timers, hiding of join and leave lines,
 * the ore rates, and that admin commands are inert for this user.
 */
package io.github.norrorix.crusalisutils;

import io.github.norrorix.crusalisutils.mixins.PlayerGlowMixin;

import net.minecraft.class_745;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ChatTest {
    @BeforeAll
    static void start() throws Exception {
        // Starts with join and leave lines hidden and Alice as a friend, with colour 65280, which
        // is 0x00FF00.
        Game.start("Player", "\"hideJoinLeaveMessages\": true, \"friend\": {\"list\": [\"Alice\"], \"color\": 65280}");
    }

    @Test
    void flagsMakeAndRemoveWaypointsUnlessDisabled() {
        assertTrue(Game.run("game Flag placed at 10 64 -20").contains("[waypoint+] [F] Flag at 10 64 -20"));
        assertTrue(Game.run("game Flag destroyed at 10 64 -20").contains("[waypoint-] [F] Flag at 10 64 -20"));
        // A server line turns off flag waypoints, so the next placed flag makes none.
        Game.run("game [EPIC DISABLER???]disableFeature flagToWaypointDisabled");
        assertFalse(Game.run("game Flag placed at 5 64 5").contains("[waypoint+]"));
        Game.run("disconnect", "join");
    }

    @Test
    void rallyPointReplacesThePreviousOne() {
        assertTrue(Game.run("game Rally point at 1 70 2").contains("[waypoint+] [R] Rally point at 1 70 2"));
        // A rally line from Bob's chat both deletes the old waypoint and creates the new one.
        String output = Game.run("chat Bob Rally point at 5 71 6");
        assertTrue(output.contains("[waypoint-] [R] Rally point at 1 70 2") && output.contains("[waypoint+] [R] Rally point at 5 71 6"), output);
    }

    @Test
    void highlightSendsTheGlowLine() {
        assertEquals("[sent] Im highlighted!{30}", Game.run("/highlightMe 30").strip());
        // A value that is not a number gets a red chat error instead of throwing.
        assertEquals("[chat] §cTime must be a whole number", Game.run("/highlightMe abc").strip(), "a non-number is an error, not a crash");
        assertTrue(Game.run("key Highlight bind").contains("[sent] Im highlighted!{20}"));
    }

    @Test
    void glowLinesFromFriendsAndServerMakeThePlayerGlowForTheirSeconds() throws Exception {
        // Alice is a friend in chat, Carol sends a server line, and Mallory is a non-friend in
        // chat. Only the first two should glow.
        Game.run("chat Alice Im highlighted!{1}", "game Carol: Im highlighted!{1}", "chat Mallory Im highlighted!{30}");
        assertTrue(glows("Alice") && glows("Carol"));
        assertFalse(glows("Mallory"), "not a friend");
        // 1800 ms is well past the one-second timers.
        Thread.sleep(1800);
        assertFalse(glows("Alice") || glows("Carol"), "the seconds have passed");
        // 2000 one-second timers end at about the same moment; each must remove only its own name.
        for (int i = 0; i < 2000; i++) Game.run("game P" + i + ": Im highlighted!{1}");
        Thread.sleep(2500);
        for (int i = 0; i < 2000; i++) assertFalse(glows("P" + i), "timers ending together each remove their own name");
    }

    private static boolean glows(String name) throws Exception {
        // onHasOutline is private, so it is invoked through Game.call. setReturnValue cancels the
        // callback, so glowing shows up as cancelled with a true value.
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("hasOutline", true);
        Game.call(new PlayerGlowMixin(), "onHasOutline", new class_745(name), cir);
        return cir.isCancelled() && cir.getReturnValue();
    }

    @Test
    void joinLeaveLinesHiddenOnlyWhenSet() {
        assertEquals("", Game.run("game Steve joined the game", "game Steve left the game"));
        // A player's chat that merely contains the words is not hidden.
        assertEquals("[chat] [Town] Steve: I joined the game", Game.run("game [Town] Steve: I joined the game").strip());
        // The config is changed at runtime and restored afterwards, so later tests still see the
        // hiding enabled.
        CrusalisUtils.config.hideJoinLeaveMessages = false;
        assertEquals("[chat] Steve joined the game", Game.run("game Steve joined the game").strip());
        CrusalisUtils.config.hideJoinLeaveMessages = true;
    }

    @Test
    void oresGivesRatesPerStoneOrNA() {
        // With no stone mined yet, every rate reads N/A.
        assertTrue(Game.run("/ores").contains("[actionbar] §lD: N/A §lG: N/A §lI: N/A §lC: N/A"));
        String output = Game.run("give diamond_ore 3", "give gold_ore 6", "give iron_ore 9", "give coal 12", "give stone 100", "give cobbled_deepslate 50", "/ores");
        // Stone is 100 plus 50, giving 150. Then 3/150 = 0.02, 6/150 = 0.04, 9/150 = 0.06 and
        // 12/150 = 0.08.
        assertTrue(output.contains("[actionbar] §lD: 0.02 §lG: 0.04 §lI: 0.06 §lC: 0.08") && output.contains("Total Stone Mined: 150"), output);
    }

    @Test
    void adminCommandsAreUnknownToOtherUsers() {
        // For this non-admin user the command is sent to the server as plain text instead of being
        // handled locally.
        assertEquals("[sent] /CuAnnounce hello", Game.run("/CuAnnounce hello").strip());
    }
}
