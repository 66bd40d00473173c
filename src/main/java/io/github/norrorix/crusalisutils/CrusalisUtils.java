/*
 * Initialises the mod. It registers the saved configuration, then runs the setup routines for key
 * binds, chat detection, client commands, events and map fetching. It keeps the loaded config in a
 * shared static field. If the config allows it, it hooks screen initialisation so that, the first
 * time a class_442 screen is set up, it runs UpdateChecker and opens UpdateCheckScreen when the
 * installed version is not the latest.
 */
package io.github.norrorix.crusalisutils;

import io.github.norrorix.crusalisutils.clothconfig.ModConfig;
import io.github.norrorix.crusalisutils.commands.ClientCommands;
import io.github.norrorix.crusalisutils.crusalismaps.DynmapFetcher;
import io.github.norrorix.crusalisutils.funnies.UpdateChecker;
import io.github.norrorix.crusalisutils.initialisation.ChatDetection;
import io.github.norrorix.crusalisutils.initialisation.Events;
import io.github.norrorix.crusalisutils.initialisation.binds.Binds;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_442;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CrusalisUtils implements ModInitializer {
    public static final String MOD_ID = "crusalisutils";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static boolean positionPingsDisabled = false;
    public static boolean locationSharingDisabled = false;
    public static boolean hitboxColoursDisabled = false;
    public static boolean flagToWaypointDisabled = false;
    /**
     * Makes the update check run at most once per game session, even though the screen hook fires
     * on every screen initialisation.
     */
    private static boolean shown = false;
    /**
     * Empty until assigned elsewhere; UpdateCheckScreen prints it as the latest version.
     */
    public static String latestVersion = "";


    @Override
    public void onInitialize() {
        AutoConfig.register(ModConfig.class, GsonConfigSerializer::new);
        Binds.initialiseKeyBinds();
        ChatDetection.setupChatDetection();
        ClientCommands.registerCommands();
        Events.setupEvents();
        DynmapFetcher.initialize();

        // This needs the registration above, and it runs after the setup calls, so anything those
        // calls read from config straight away is still null.
        config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();

        // This is read once at startup, so turning the option back on only takes effect on the
        // next launch.
        if(config.showUpdateScreen) {
            ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
                if (screen instanceof class_442 && !shown) {
                    shown = true;
                    var isLatest = UpdateChecker.isLatestVersion();
                    LOGGER.info("Is latest version: " + isLatest);
                    if (!isLatest) client.method_1507(new UpdateCheckScreen());
                }
            });
        }


    }

    public static ModConfig config;

    /**
     * Throws a RuntimeException rather than returning a placeholder if the loader has no mod with
     * MOD_ID.
     */
    public static String getModVersion() {
        var modContainer = FabricLoader.getInstance().getModContainer(MOD_ID)
                .orElseThrow(() -> new RuntimeException("Mod not found: " + MOD_ID));
        return modContainer.getMetadata().getVersion().getFriendlyString();
    }
}
