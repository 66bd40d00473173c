/*
 * Checks the startup update screen. One game starts with a version list that names a newer
 * release, which opens the screen at start. Later tests open a fresh UpdateCheckScreen and click
 * its buttons by label. Where a second start is needed, a separate JVM is launched with
 * Game.startProcess on a config folder, and its output is checked for the screen.
 */
package io.github.norrorix.crusalisutils;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UpdateScreenTest {
    private static String startOutput;

    @BeforeAll
    static void start() throws Exception {
        // This setting comes after the default versionListUrl in the written JSON, so the newer
        // version list is the one used.
        startOutput = Game.start("Player", "\"versionListUrl\": \"" + Game.SERVER + "/versions-newer.json\"");
    }

    @Test
    void newerVersionOpensTheScreenAndItsLinkOpensDownloads() {
        assertTrue(startOutput.contains("[screen] Startup Screen"), startOutput);
        // A fresh screen is opened so that the render and click lines act on it, not on whatever
        // startup left open.
        class_310.method_1551().method_1507(new UpdateCheckScreen());
        String drawn = Game.run("render");
        // 1.1.0 is the latest version in the newer version list served to this test.
        assertTrue(drawn.contains("[draw] Crusalis utils is not up to date") && drawn.contains("[draw] Latest version is: 1.1.0"), drawn);
        String clicked = Game.run("click Take me to the downloads!");
        // The download button opens the downloads page in the browser and closes the screen.
        assertTrue(clicked.contains("[open] https://modrinth.com/mod/crusalis-utils/versions") && clicked.contains("[screen] closed"), clicked);
    }

    @Test
    void dontShowAgainIsSavedOnCloseAndTheNextStartShowsNoScreen() throws Exception {
        Path config = FabricLoader.getInstance().getConfigDir().resolve("crusalisutils.json");
        class_310.method_1551().method_1507(new UpdateCheckScreen());
        assertTrue(Game.run("click Close").contains("[screen] closed"));
        // Close on its own does not touch the setting.
        assertTrue(Files.readString(config).contains("\"showUpdateScreen\": true"), "Close alone keeps the screen");
        class_310.method_1551().method_1507(new UpdateCheckScreen());
        // The choice is only saved when the screen is closed, so the toggle click must come before
        // Close.
        Game.run("click Don't show me again", "click Close");
        assertTrue(Files.readString(config).contains("\"showUpdateScreen\": false"));
        // The file's parent is the config folder itself, so the new process reads the setting that
        // was just saved.
        assertFalse(Game.startProcess(config.getParent(), "render\n").contains("Startup Screen"));
    }

    @Test
    void failedCheckShowsNoScreen() throws Exception {
        // The version URL points at a port that the check fails to load, and the rest of the
        // config is the default one.
        Path dir = Game.configDir("\"versionListUrl\": \"http://127.0.0.1:1/versions.json\"");
        String output = Game.startProcess(dir, "");
        assertTrue(output.contains("[screen] Title screen") && !output.contains("Startup Screen"), output);
    }
}
