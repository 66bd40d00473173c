/*
 * Registers the mod's key bindings and polls them once per client tick, turning presses into
 * actions: opening the config screen, sending coordinates, sending location pings, clearing
 * waypoints, marking a player's team as friend or enemy, and sending a glow message. The pings and
 * positionWaypoints maps hold waypoints created elsewhere, so the clear key can delete them all.
 * Ping presses go through a small timing state (pendingPing, pendingPingTime) that tells single
 * presses from double presses across ticks. The actual messaging and waypoint work is handed to
 * BindUtils, PlayerCoordSharing and WaypointUtils.
 */
package io.github.norrorix.crusalisutils.initialisation.binds;

import io.github.norrorix.crusalisutils.CrusalisUtils;
import io.github.norrorix.crusalisutils.PlayerGlow;
import io.github.norrorix.crusalisutils.clothconfig.ModConfig;
import io.github.norrorix.crusalisutils.hitbox.util.Encryption;
import io.github.norrorix.crusalisutils.waypoints.PlayerCoordSharing;
import io.github.norrorix.crusalisutils.waypoints.waypointutils.PingType;
import io.github.norrorix.crusalisutils.waypoints.waypointutils.WaypointUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.shedaniel.autoconfig.AutoConfig;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3966;
import net.minecraft.class_437;
import net.minecraft.class_745;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;

import xaero.common.minimap.waypoints.Waypoint;

public class Binds {
    /**
     * A second press within this many milliseconds of the first counts as a double press.
     */
    private static final long DOUBLE_PRESS_THRESHOLD = 190; // ms
    /**
     * Both maps are public and shared with other classes; the clear key empties them and deletes
     * each waypoint they hold.
     */
    public static HashMap<String, Waypoint> pings = new HashMap<>();
    public static HashMap<String, Waypoint> positionWaypoints = new HashMap<>();

    private static boolean pendingPing = false;
    private static long pendingPingTime = 0;

    /**
     * Mirrors the physical Tab key state, which is read directly from GLFW each tick rather than
     * through a key binding.
     */
    public static boolean tabPressed = false;

    public static void initialiseKeyBinds() {
        class_304 openConfig = new class_304("Open Config", GLFW.GLFW_KEY_O, "Crusalis Utils");
        KeyBindingHelper.registerKeyBinding(openConfig);

        class_304 sendCoords = new class_304("Send your coordinates in chat", GLFW.GLFW_KEY_J, "Crusalis Utils");
        KeyBindingHelper.registerKeyBinding(sendCoords);

        final class_304 sendPing = new class_304("Send a location ping", GLFW.GLFW_KEY_K, "Crusalis Utils");
        KeyBindingHelper.registerKeyBinding(sendPing);

        class_304 addTeam = new class_304("Register Team", GLFW.GLFW_KEY_N, "Crusalis Utils");
        KeyBindingHelper.registerKeyBinding(addTeam);

        final class_304 clearWaypoints = new class_304("Clear waypoints", GLFW.GLFW_KEY_C, "Crusalis Utils");
        KeyBindingHelper.registerKeyBinding(clearWaypoints);

        final class_304 highlightBind = new class_304("Highlight bind", GLFW.GLFW_KEY_COMMA, "Crusalis Utils");
        KeyBindingHelper.registerKeyBinding(highlightBind);

        // The bindings are local to this method and are checked only here, at the end of each
        // client tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            long windowHandle = class_310.method_1551().method_22683().method_4490();
            boolean isTabDown = GLFW.glfwGetKey(windowHandle, GLFW.GLFW_KEY_TAB) == GLFW.GLFW_PRESS;

            if (isTabDown && !tabPressed) {
                tabPressed = true;
            }
            if (!isTabDown && tabPressed) {
                tabPressed = false;
            }

            if (openConfig.method_1436()) {
                // The current screen is passed in so the config screen has it as its parent.
                class_437 screen = AutoConfig.getConfigScreen(ModConfig.class, client.field_1755).get();
                client.method_1507(screen);
            }

            if(sendCoords.method_1436()) {
                BindUtils.sendCoordsInChat();

                CrusalisUtils.LOGGER.info("Waypoint created");
            }


            handlePingKey(sendPing);

            if(clearWaypoints.method_1436()) {
                // The values are copied first so the map can be changed while iterating. removeIf
                // drops every entry holding that waypoint, including duplicates stored under other
                // keys.
                List<Waypoint> pingWaypointsToDelete = new ArrayList<>(pings.values());

                for(Waypoint waypoint : pingWaypointsToDelete) {
                    pings.values().removeIf(value -> value.equals(waypoint));
                    WaypointUtils.deleteWaypoint(waypoint);
                }

                // The keys are copied for the same reason, and a null removal result is skipped.
                List<String> positionWaypointKeysToDelete = new ArrayList<>(positionWaypoints.keySet());

                for(String key : positionWaypointKeysToDelete) {
                    Waypoint waypoint = positionWaypoints.remove(key);

                    if(waypoint != null) {
                        WaypointUtils.deleteWaypoint(waypoint);
                    }
                }

                pings.clear();
                positionWaypoints.clear();

                class_310.method_1551().field_1724.method_7353(class_2561.method_43470("Waypoints cleared").method_27692(class_124.field_1075), true);
            }

            if(addTeam.method_1436()) {
                try {
                    addTeam(client);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }

            // Unlike the other bindings, this one uses the held check (method_1434), so the glow
            // message is sent on every tick the key stays down.
            if(highlightBind.method_1434()) {
                PlayerGlow.sendGlowMessage(20);
            }
        });

    }

    /**
     * Called on every tick, not just on presses, because a single ping is sent only after the
     * double-press window expires with no second press. Example: a first press at 1000 ms sets
     * pending. A second press at 1150 ms (150 ≤ 190) sends an enemy ping, or a vehicle ping while
     * sneaking. With no second press, the first tick at 1191 ms or later sends a regular ping.
     */
    private static void handlePingKey(class_304 sendPing) {
        long currentTime = System.currentTimeMillis();

        class_746 player = class_310.method_1551().field_1724;
        if(player == null) return;

        if(sendPing.method_1436()) {
            if (pendingPing && (currentTime - pendingPingTime) <= DOUBLE_PRESS_THRESHOLD) {
                if(player.method_5715()) {
                    CrusalisUtils.LOGGER.info("Double Press + Sneaking: Vehicle Ping!");
                    sendPing(PingType.VEHICLE);
                }else {
                    CrusalisUtils.LOGGER.info("Double Press: Enemy Ping!");
                    sendPing(PingType.ENEMY);
                }
                pendingPing = false;
            }else {
                // Starts the double-press window from this press.
                pendingPingTime = currentTime;
                pendingPing = true;
            }
        }

        // This is also reached on the same tick as a first press, but the elapsed time is then 0,
        // so it waits.
        if(pendingPing && (currentTime - pendingPingTime) > DOUBLE_PRESS_THRESHOLD) {
            CrusalisUtils.LOGGER.info("Single Press: Regular Ping!");
            sendPing(PingType.REGULAR);
            pendingPing = false;
        }
    }

    /**
     * Expects at least three counts, in the order enemies, allies, nation; a shorter list throws.
     * The three styled parts are joined into one line, sent with the overlay flag set.
     */
    public static void sendScanHotbarMessage(List<Integer> list) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        class_2561 enemies = class_2561.method_43470("\u00a7l" + list.get(0) + " enemies ").method_27692(class_124.field_1061);
        class_2561 allies = class_2561.method_43470("\u00a7l" + list.get(1) + " allies ").method_27692(class_124.field_1062);
        class_2561 nation = class_2561.method_43470("\u00a7l" + list.get(2) + " nation").method_27692(class_124.field_1065);

        client.field_1724.method_7353(enemies.method_27661().method_10852(allies).method_27661().method_10852(nation), true);
    }

    /**
     * The raycast runs on the calling tick thread; only the chat message and the local waypoint
     * are handled on a new thread.
     */
    private static void sendPing(PingType pingType) {
        class_2338 blockToPing = BindUtils.getBlockPosFromRaycast();
        if (blockToPing == null) {
            class_310.method_1551().field_1724.method_7353(class_2561.method_43470("\u00a7cNo block found"), true);
            return;
        }

        int x = blockToPing.method_10263();
        int y = blockToPing.method_10264();
        int z = blockToPing.method_10260();

        new Thread(() -> {
            String addon = "";

            ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();
            // With a non-blank key the three coordinates are sent encrypted, otherwise in plain
            // text. Example with no key and block 10,64,-5: "pinged location {10,64,-5} ", with a
            // trailing space because addon is empty.
            if(!config.encryptionKey.isBlank()) {
                String[] coordsEncrypted = Encryption.encryptCoords(new int[]{x, y, z});
                class_310.method_1551().method_1562().method_45729("pinged location {" + coordsEncrypted[0] + "," + coordsEncrypted[1] + "," + coordsEncrypted[2] + "} " + addon);
            } else {
                class_310.method_1551().method_1562().method_45729("pinged location {" + x + "," +y+ "," +z+"} " + addon);
            }

            // Either way, the local ping uses the plain coordinates and is labelled "your".
            PlayerCoordSharing.makePlayerPing(x, y, z, "your", pingType);
        }).start();
    }

    /**
     * Raycasts up to 10000 blocks for an entity of type class_745 and moves its team through the
     * manual friend/enemy lists. When the team becomes a friend or an enemy, its name prefix is
     * added to the prefix list.
     */
    private static void addTeam(class_310 client) throws InterruptedException {
        // Only works while hitboxes are being rendered
        if(!client.method_1561().method_3958()) return;

        ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();
        if(!config.isPlayerConfigEnabled) return;

        double maxReach = 10000.0;

        class_1657 player = class_310.method_1551().field_1724;
        class_239 hit = BindUtils.raycastEntity(player, maxReach);

        if (hit != null && hit.method_17783() == class_239.class_240.field_1331) {
            class_3966 entityHit = (class_3966) hit;

            if (!(entityHit.method_17782() instanceof class_745)) {
                return;
            }
            // A hit entity with no team only produces a message, and nothing is saved.
            if(entityHit.method_17782().method_5781() == null) {
                assert class_310.method_1551().field_1724 != null;

                class_310.method_1551().field_1724.method_7353(class_2561.method_43470("\u00a7c\u00a7 Player has no team"), true);
                return;
            }

            String team = entityHit.method_17782().method_5781().method_1197();


            // Removing first records the team's current membership and leaves it in neither list.
            // The cycle below then re-adds it where needed.
            boolean wasEnemy = config.manualHitboxColour.enemyteam.list.remove(team);
            boolean wasFriend = config.manualHitboxColour.friendteam.list.remove(team);


            String prefix = null;
            // Searches the display name's nested text parts for one that BindUtils.prefixConvert
            // maps to a non-empty prefix. break leaves only the inner loop, so a match in a later
            // outer part replaces an earlier one.
            for(class_2561 outerSibling : entityHit.method_17782().method_5476().method_10855()) {
                for(class_2561 sibling : outerSibling.method_10855()) {
                    if(!BindUtils.prefixConvert(sibling.toString(), team).isEmpty()) {
                        prefix = BindUtils.prefixConvert(sibling.toString(), team);
                        break;
                    }
                }
            }
            // A missing prefix is reported, but the team is still cycled.
            if(prefix == null || prefix.isEmpty()) {
                class_310.method_1551().field_1724.method_7353(class_2561.method_43470("This team has no prefix :("), false);
            }

            // Cycles the team: none -> friend -> enemy -> none
            if(!wasFriend || !wasEnemy) {
                // Skipped when the team was in both lists, so it then stays out of both. A former
                // enemy also stays removed, which closes the cycle.
                if (wasFriend || wasEnemy) {
                    if (wasFriend) {
                        config.manualHitboxColour.enemyteam.list.add(team);
                        if(!config.manualHitboxColour.prefix.list.contains(prefix) && prefix != null && !prefix.isEmpty()) {
                            config.manualHitboxColour.prefix.list.add(prefix);
                        }
                    }
                } else {
                    config.manualHitboxColour.friendteam.list.add(team);
                    if(!config.manualHitboxColour.prefix.list.contains(prefix) && prefix != null && !prefix.isEmpty()) {
                        class_310.method_1551().field_1724.method_7353(class_2561.method_43470("Prefix added to friend list"), false);
                        config.manualHitboxColour.prefix.list.add(prefix);
                    }
                }
            }

            // The config is saved whenever an entity with a team was hit, even if no list changed.
            AutoConfig.getConfigHolder(ModConfig.class).setConfig(config);
            AutoConfig.getConfigHolder(ModConfig.class).save();

        }
    }

}
