/*
 * Registers the client's connection and tick listeners. On joining a world it starts the Dynmap
 * fetcher, and on disconnect it clears four feature-disable flags. Each tick it sends an automatic
 * respawn command and advances the active navigation route. The static fields carry state from one
 * tick to the next; lastX and lastZ are public and hold the last block column seen.
 */
package io.github.norrorix.crusalisutils.initialisation;

import io.github.norrorix.crusalisutils.CrusalisUtils;
import io.github.norrorix.crusalisutils.crusalismaps.DynmapFetcher;
import io.github.norrorix.crusalisutils.crusalismaps.NavigationLogic;
import io.github.norrorix.crusalisutils.crusalismaps.data.ActiveRoute;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

public class Events {

    /**
     * wasDead and justRespawned form a small state machine so that "t spawn" is sent once per
     * death, on the first living tick after it.
     */
    private static boolean wasDead = false;
    private static boolean justRespawned = false;

    /**
     * Both start at 0, so a player whose first column is 0,0 triggers no route check until they
     * move.
     */
    public static int lastX = 0;
    public static int lastZ = 0;

    public static void setupEvents() {
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            class_746 player = client.field_1724;
            if (player != null && client.field_1687 != null) {
                if (!player.method_16914()) {
                    CrusalisUtils.LOGGER.info("Player has joined the world!");
                    DynmapFetcher.initialize();
                }
            }
            // Runs whenever a player exists, independent of the world check above.
            if (player != null) {
                player.method_7353(class_2561.method_30163("\u00a7f\u00a7a\u00a7i\u00a7r\u00a7x\u00a7a\u00a7e\u00a7r\u00a7o"), false);
            }

        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, sender) -> {
            // Resetting these flags keeps one session's disabled features from carrying over to
            // the next connection.
            CrusalisUtils.flagToWaypointDisabled = false;
            CrusalisUtils.locationSharingDisabled = false;
            CrusalisUtils.positionPingsDisabled = false;
            CrusalisUtils.hitboxColoursDisabled = false;
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // While autoTSpawn is off, the dead/alive state is not tracked at all.
            if (client.field_1724 == null || !CrusalisUtils.config.autoTSpawn) return;

            if (client.field_1724.method_29504()) {
                wasDead = true;
                justRespawned = false;
            }else if (wasDead && !justRespawned) {
                justRespawned = true;
                wasDead = false;
                class_310.method_1551().method_1562().method_45730("t spawn");
            }
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            class_746 player = class_310.method_1551().field_1724;
            if(player == null) return;

            // Work happens only when the block column changes. lastX and lastZ are updated even
            // without an active route, so they stay current.
            if(!doesLastPositionMatch(player.method_31477(), player.method_31479())) {
                lastX = player.method_31477();
                lastZ = player.method_31479();
                ActiveRoute route = NavigationLogic.activeRoute;
                if(route == null) return;
                route.checkForNextWaypoint(player.method_31477(), player.method_31479());
            }
        });

    }

    /**
     * Compares against the stored column only and ignores y, so purely vertical movement never
     * counts as a move.
     */
    static boolean doesLastPositionMatch(int x, int z) {
        return lastX == x && lastZ == z;
    }

}
