/*
 * Runs the client as an admin user. It checks that the admin commands send their formatted lines,
 * and that announcements and direct messages from the admin reach the action bar.
 */
package io.github.norrorix.crusalisutils;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class AdminTest {
    @BeforeAll
    static void start() throws Exception {
        // An empty second argument means no settings are changed from their defaults.
        Game.start("example_admin", "");
    }

    @Test
    void adminCommandsSendTheirLines() {
        assertEquals("[sent] Announcement: server restart soon", Game.run("/CuAnnounce server restart soon").strip());
        // The first word after /CuDm is taken as the recipient and the rest as the message.
        assertEquals("[sent] Dm Steve: come here please", Game.run("/CuDm Steve come here please").strip());
    }

    @Test
    void announcementAndDmFromTheAdminShowTwiceInTheActionBar() {
        // One line arrives as player chat and one as a server line; both come from the admin.
        Game.run("chat exampleadmin Announcement: war at dawn", "game [Town] exampleadmin: Dm example_admin: psst");
        // The game ticks on its own; the lines reach the player on the game thread's ticks.
        Game.waitFor(() -> {
            Main.handle("tick");
            // A split count of 3 means the pickup sound has played twice, once for each message.
            return Game.output().split("\\[sound] entity.experience_orb.pickup", -1).length == 3;
        });
        String output = Game.output();
        // Three parts mean two occurrences, so each text is shown in the action bar twice.
        assertEquals(3, output.split("\\[actionbar] war at dawn", -1).length, output);
        assertEquals(3, output.split("\\[actionbar] psst", -1).length, output);
    }
}
