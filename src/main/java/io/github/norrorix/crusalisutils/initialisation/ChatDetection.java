/*
 * Hooks two client message events so that every incoming server message and player chat message
 * passes through the mod's detectors before Minecraft decides whether to show it. Each handler
 * runs its detectors first and then returns a boolean that Fabric uses to keep or drop the
 * message, so detection still happens for messages that end up hidden. Two CrusalisUtils flags
 * gate the flag-waypoint and location-sharing detectors. A config option lets join and leave
 * notices be filtered out.
 */
package io.github.norrorix.crusalisutils.initialisation;

import io.github.norrorix.crusalisutils.CrusalisUtils;
import io.github.norrorix.crusalisutils.PlayerGlow;
import io.github.norrorix.crusalisutils.clothconfig.ModConfig;
import io.github.norrorix.crusalisutils.funnies.FeatureDisabler;
import io.github.norrorix.crusalisutils.funnies.OreoAnnounce;
import io.github.norrorix.crusalisutils.waypoints.FlagsBrokenDetector;
import io.github.norrorix.crusalisutils.waypoints.FlagsPlacedDetector;
import io.github.norrorix.crusalisutils.waypoints.PlayerCoordSharing;
import io.github.norrorix.crusalisutils.waypoints.RallyPointDetection;

import me.shedaniel.autoconfig.AutoConfig;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.class_310;

public class ChatDetection {
    public static void setupChatDetection() {
        ClientReceiveMessageEvents.ALLOW_GAME.register((message, overlay) -> {
            // Game messages skip every detector until the client has a player, and returning true
            // lets them through untouched.
            if(class_310.method_1551().field_1724 == null) return true;

            OreoAnnounce.checkForSpecialMessagesServer(message.getString());
            if(!CrusalisUtils.flagToWaypointDisabled) {
                FlagsPlacedDetector.checkForPlacedFlags(message.getString());
                FlagsBrokenDetector.handleFlags(message.getString());
            }
            if(!CrusalisUtils.locationSharingDisabled) {
                PlayerCoordSharing.handleServerWaypoint(message.getString());
            }
            RallyPointDetection.handleRallyPointMessage(message.getString());
            // Server messages carry no sender, so null is passed here, while the chat handler
            // passes the sender's name.
            PlayerGlow.checkGlowMessage(message.getString(), null);
            boolean shouldShowMessage = FeatureDisabler.checkDisableString(message.getString());
            // handleServerPing is evaluated first and always runs, but && short-circuits:
            // joinLeaveCheck is skipped once an earlier test has already chosen to hide the
            // message.
            return PlayerCoordSharing.handleServerPing(message.getString()) &&  shouldShowMessage && joinLeaveCheck(message.getString());
        });

        ClientReceiveMessageEvents.ALLOW_CHAT.register((message, signedMessage, sender, params, receptionTimestamp) -> {
                    // Chat is processed only when it has a sender and a player exists; anything
                    // else is shown unchanged.
                    if(sender != null && class_310.method_1551().field_1724 != null) {
                        if(!CrusalisUtils.locationSharingDisabled) {
                            PlayerCoordSharing.handlePlayerWaypoint(message.toString(), sender);
                        }
                        PlayerGlow.checkGlowMessage(message.getString(), sender.getName());
                        RallyPointDetection.handleRallyPointMessageChat(message.getString(), sender);

                        OreoAnnounce.checkForSpecialMessagesChat(message.getString(), sender);
                        // The result of handlePlayerPing alone decides whether this chat line is
                        // displayed.
                        return PlayerCoordSharing.handlePlayerPing(message.toString(), sender);
                    }
                    return true;
            }
        );
    }

    /**
     * Returns false (hide) only when hiding is enabled, the text has none of the four channel
     * tags, and it contains a join or leave phrase. Example: "Alex joined the game" is hidden,
     * while "[Town] Alex joined the game" stays visible, so channel chat that quotes the phrase is
     * not swallowed.
     */
    private static boolean joinLeaveCheck(String message) {
        // The config is fetched on every call, so toggling the option applies to the next message.
        ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();
        if(!config.hideJoinLeaveMessages) return true;
        if(message.contains("[Town]") || message.contains("[Nation]") || message.contains("[Local]") || message.contains("[Ally]")) return true;
        return !message.contains("joined the game") && !message.contains("left the game");
    }
}
