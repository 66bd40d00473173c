/*
 * Starts one game with autoTSpawn switched on and checks what startup leaves behind: the saved
 * config, key bindings, the title screen, the JourneyMap plugin and the first map fetch. It then
 * checks chat commands and join, death and disconnect handling. All tests share that game and its
 * static state, so a test that changes a flag sets it back before it ends. The map data loads on a
 * background thread, so tests poll it with Game.waitFor rather than reading it straight away.
 */
package io.github.norrorix.crusalisutils;

import io.github.norrorix.crusalisutils.crusalismaps.DynmapFetcher;

import java.nio.file.Files;
import java.nio.file.Path;

import journeymap.api.v2.client.IClientPlugin;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LifecycleTest {
    private static String startOutput;

    @BeforeAll
    static void start() throws Exception {
        // Kept so that later tests can check what startup printed; later Game.run calls only
        // return output printed after their own start.
        startOutput = Game.start("Player", "\"autoTSpawn\": true");
    }

    @Test
    void startWritesTheConfigAndRegistersTheMod() throws Exception {
        // Only autoTSpawn was written into the config before start, so showUpdateScreen appearing
        // here shows that startup wrote back the full default settings.
        String config = Files.readString(FabricLoader.getInstance().getConfigDir().resolve("crusalisutils.json"));
        assertTrue(config.contains("\"showUpdateScreen\": true") && config.contains("\"autoTSpawn\": true"), config);
        // Exactly six bindings; adding or removing a key binding means changing this count.
        assertEquals(6, KeyBindingHelper.BINDINGS.size());
        assertTrue(startOutput.contains("[screen] Title screen"), startOutput);
        assertFalse(startOutput.contains("Startup Screen"), "up to date: no update screen");
        // Game.waitFor gives up silently after five seconds, so a fetch that never finishes shows
        // up as a failure of the size check below.
        Game.waitFor(() -> !DynmapFetcher.getTownData().isEmpty());
        assertEquals(4, DynmapFetcher.getTownData().size());
    }

    @Test
    void journeyMapPluginIsInitialised() {
        IClientPlugin plugin = Main.JOURNEYMAP_PLUGINS.get(0);
        assertEquals("crusalisutils", plugin.getModId());
    }

    @Test
    void answerIs42() {
        assertEquals("[chat] 42", Game.run("/The_answer_to_life_the_universe_and_everything").strip());
    }

    @Test
    void joinFetchesMapDataAgainAndSendsTheMarker() {
        Game.waitFor(() -> !DynmapFetcher.getTownData().isEmpty());
        // The test compares object identity, not contents: a new fetch counts as done once a
        // different list object is in place, even if it holds the same four towns.
        var before = DynmapFetcher.getTownData();
        String output = Game.run("join");
        assertTrue(output.contains("[chat] §f§a§i§r§x§a§e§r§o"), output);
        Game.waitFor(() -> DynmapFetcher.getTownData() != before);
        assertNotSame(before, DynmapFetcher.getTownData());
    }

    @Test
    void disableLineIsHiddenUntilDisconnect() {
        // Empty output shows the disable line is swallowed rather than shown in chat.
        assertEquals("", Game.run("game [EPIC DISABLER???]disableFeature hitboxColoursDisabled"));
        assertTrue(CrusalisUtils.hitboxColoursDisabled);
        // Disconnecting clears the flag again; joining alone is not what resets it.
        Game.run("disconnect", "join");
        assertFalse(CrusalisUtils.hitboxColoursDisabled);
    }

    @Test
    void autoTSpawnAfterEveryDeathOnlyWhenOn() {
        assertTrue(Game.run("die", "respawn").contains("[sent] /t spawn"));
        assertTrue(Game.run("die", "respawn").contains("[sent] /t spawn"), "second death");
        // The flag lives on the shared config, so it is switched back on afterwards for the other
        // tests in this class.
        CrusalisUtils.config.autoTSpawn = false;
        assertFalse(Game.run("die", "respawn").contains("/t spawn"));
        CrusalisUtils.config.autoTSpawn = true;
    }

    @Test
    void fetchDynmapRepliesAndFetches() {
        var before = DynmapFetcher.getPortData();
        // The reply comes at once; the refetch itself finishes later, so the new port list is
        // awaited by identity as in the join test.
        assertTrue(Game.run("/fetchDynmap").contains("[chat] Data fetched"));
        Game.waitFor(() -> DynmapFetcher.getPortData() != before);
        assertNotSame(before, DynmapFetcher.getPortData());
    }
}
