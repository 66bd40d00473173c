package io.github.norrorix.crusalisutils.funnies;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3417;

public class OreoAnnounce {

    public static final String ANNOUNCE_PREFIX = "Announcement: ";
    public static final String ANNOUNCE_DM_PREFIX = "Dm " + class_310.method_1551().method_1548().method_1676() + ": ";

    public static void checkForSpecialMessagesChat(String message, GameProfile sender) {

        if (!sender.getName().equals("exampleadmin")) {
            return;
        }

        if (checkForAnnouncement(message)) {
            return;
        }

        checkForDm(message);
    }
    public static void checkForSpecialMessagesServer(String message) {
        if (!message.contains("[Town]") && !message.contains("[Local]") && !message.contains("[Nation]") && !message.contains("[Ally]") && !message.contains("exampleadmin")) {
            return;
        }

        // The nickname sits between the closing bracket and the following colon
        if (message.contains(":") && message.contains("]")) {
            int closeBracketIndex = message.indexOf(']');
            int colonIndex = message.indexOf(':', closeBracketIndex + 1);

            if (closeBracketIndex == -1 || colonIndex == -1 || colonIndex <= closeBracketIndex) {
                return;
            }

            String rawNick = message.substring(closeBracketIndex + 1, colonIndex);

            // Remove formatting codes
            String cleanNick = rawNick.replaceAll("§[0-9a-fk-or]", "").trim();

            String messageContent = message.substring(colonIndex + 1).trim();

            if (!cleanNick.contains("exampleadmin")) {
                return;
            }

            if (checkForAnnouncement(messageContent)) {
                return;
            }

            checkForDm(messageContent);
        }
    }

    public static boolean checkForAnnouncement(String message) {

        if (!message.contains(ANNOUNCE_PREFIX)) {
            return false;
        }

        // Find the position of the prefix
        int prefixIndex = message.indexOf(ANNOUNCE_PREFIX);

        // Extract only the text after the prefix
        String newMessage = message.substring(prefixIndex + ANNOUNCE_PREFIX.length()).trim();

        // Remove the sender prefix from the message
        newMessage = newMessage.replace("exampleadmin: ", "");

        // Send the message on the hotbar
        sendHotbarMessage(newMessage);

        return true;
    }

    public static void checkForDm(String message) {

        if (!message.contains(ANNOUNCE_DM_PREFIX)) {
            return;
        }

        // Find the position of the prefix
        int prefixIndex = message.indexOf(ANNOUNCE_DM_PREFIX);

        // Extract only the text after the prefix
        if (prefixIndex == -1) {
            return;
        }
        String newMessage = message.substring(prefixIndex + ANNOUNCE_DM_PREFIX.length()).trim();

        // Remove the sender prefix from the message
        newMessage = newMessage.replace("exampleadmin: ", "");

        // Send the message on the hotbar
        sendHotbarMessage(newMessage);
    }

    private static void sendHotbarMessage(String message) {
        new Thread(() -> {
            try {

                // The player is only touched on the game thread, through execute.
                class_310 client = class_310.method_1551();
                client.execute(() -> client.field_1724.method_7353(
                        class_2561.method_43470(message)
                                .method_27695(class_124.field_1067, class_124.field_1075),
                        true  // This "overlay" parameter sends it to hotbar
                ));
                Thread.sleep(2100);

                client.execute(() -> {
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(
                            class_2561.method_43470(message)
                                    .method_27695(class_124.field_1067, class_124.field_1075),
                            true
                    );
                    client.field_1724.method_5783(class_3417.field_14627, 0.1F, 0.9f);
                }
                });

            } catch (InterruptedException e) {
                System.err.println("Message sending interrupted: " + e.getMessage());
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                System.err.println("Error sending message: " + e.getMessage());
            }
        }).start();
    }
}
