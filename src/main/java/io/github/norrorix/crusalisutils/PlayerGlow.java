package io.github.norrorix.crusalisutils;

import io.github.norrorix.crusalisutils.clothconfig.ModConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_310;

/**
 * Glow state is kept by player name, and an entry stays in glowingPlayers for the requested number
 * of seconds.
 */
public class PlayerGlow {
    public static String glowMessageIdentifier = "Im highlighted!{";
    private static final List<String> glowingPlayers = Collections.synchronizedList(new ArrayList<>());


    /**
     * Each call adds one entry and starts one thread. remove drops only one matching entry, so on
     * a repeat call the name keeps glowing until the later timer ends.
     */
    private static void makePlayerGlow(String player, int time) {

        glowingPlayers.add(player);

        new Thread(() -> {
            try {
                // Long multiplication keeps large second counts from overflowing int; a negative
                // count glows for no time.
                Thread.sleep(Math.max(time, 0) * 1000L);
                glowingPlayers.remove(player);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }).start();
    }

    public static boolean isPlayerGlowing(String player) {
        return glowingPlayers.contains(player);
    }

    public static void sendGlowMessage(int time) {
        // For example, time 30 sends "Im highlighted!{30}".
        String glowMessage = glowMessageIdentifier + time + "}";
        class_310.method_1551().method_1562().method_45729(glowMessage);
    }

    public static void checkGlowMessage(String message, String senderName) {
        // Early return if not a glow message
        if (!message.contains(glowMessageIdentifier)) return;

        ModConfig config = CrusalisUtils.config;

        // If we have a senderName, verify they're in our friend list
        if (senderName != null && !config.friend.list.contains(senderName)) return;

        // If senderName is null, try to extract it from the message
        if (senderName == null) {
            // On this path the name comes from the message text, and the friend list check above
            // is not applied.
            senderName = cleanNick(message);
        }

        // Extract the time value
        String cleanedMsg = message.replace(glowMessageIdentifier, "")
                .replace("}", "")
                .trim();

        // Uses the last colon so a colon in the chat prefix still parses. "Steve: Im
        // highlighted!{30}" cleans to "Steve: 30" and yields 30.
        int colonIndex = cleanedMsg.lastIndexOf(':');
        if (colonIndex == -1) {
            CrusalisUtils.LOGGER.error("Failed to find ':' in glow message");
            return;
        }

        String numberPart = cleanedMsg.substring(colonIndex + 1).trim();

        try {
            int time = Integer.parseInt(numberPart);
            makePlayerGlow(senderName, time);
        } catch (NumberFormatException e) {
            CrusalisUtils.LOGGER.error("Failed to parse glow message number: " + numberPart);
        }
    }
    /**
     * Keeps only the text before the first colon, and within it only letters, digits and
     * underscores. "[Steve]: hi" gives "Steve".
     */
    public static String cleanNick(String input) {
        // Stop processing if we find a colon
        int colonIndex = input.indexOf(':');
        if (colonIndex != -1) {
            input = input.substring(0, colonIndex);
        }

        // Remove invalid characters from start
        String cleaned = input.replaceAll("^[^A-Za-z0-9_]*", "");

        // Remove invalid characters from anywhere else
        return cleaned.replaceAll("[^A-Za-z0-9_]", "");
    }
}
