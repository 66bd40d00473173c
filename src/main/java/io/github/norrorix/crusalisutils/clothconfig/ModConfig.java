package io.github.norrorix.crusalisutils.clothconfig;

import io.github.norrorix.crusalisutils.CrusalisUtils;
import io.github.norrorix.crusalisutils.hitbox.util.ConfEnums;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

/**
 * Saved as crusalisutils.json in the config folder. Lists are changed in place by the commands and
 * key bindings, then saved through the config holder.
 */
@Config(name = CrusalisUtils.MOD_ID)
public class ModConfig implements ConfigData {
    public boolean showUpdateScreen = true;
    public Players friend = new Players(0x55FF55);
    public Players enemy = new Players(0xFF5555);
    public Names ignoredPorts = new Names();
    public int blocksPerPort = 500;
    public boolean mapsMessageHotbar = true;
    public int waypointDeletionRadius = 10;
    /** Blank sends coordinates as plain numbers. */
    public String encryptionKey = "";
    public Misc misc = new Misc();
    public boolean autoTSpawn = false;
    public boolean hideJoinLeaveMessages = false;
    public boolean isPlayerConfigEnabled = true;
    public ManualHitboxColour manualHitboxColour = new ManualHitboxColour();
    public AdvancedScoreBoardRotation advancedScoreBoardRotation = new AdvancedScoreBoardRotation();
    public ConfEnums.ScoreBoardRotation rotateMinimapStyle = ConfEnums.ScoreBoardRotation.OFF;
    /** The server's map data (nations, towns, territories, ports); not known yet, so blank. */
    public String mapDataUrl = "";
    /** Newest first, each with its version_number. */
    public String versionListUrl = "https://api.modrinth.com/v2/project/crusalis-utils/version";

    public static class Names {
        public List<String> list = new ArrayList<>();
    }

    public static class Players extends Names {
        public int color;

        Players(int color) {
            this.color = color;
        }
    }

    public static class Misc {
        public Item item = new Item();
    }

    public static class Item {
        public int color = 0xFFFF55;
    }

    public static class ManualHitboxColour {
        public Names enemyteam = new Names();
        public Names friendteam = new Names();
        public Names prefix = new Names();
    }

    public static class AdvancedScoreBoardRotation {
        public int centerX = 100;
        public int centerY = 100;
    }
}
