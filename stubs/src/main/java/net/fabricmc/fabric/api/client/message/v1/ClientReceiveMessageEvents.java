// Stand-in for Fabric API: ClientReceiveMessageEvents.
package net.fabricmc.fabric.api.client.message.v1;

import com.mojang.authlib.GameProfile;

import java.time.Instant;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;

public final class ClientReceiveMessageEvents {
    public static final Event<AllowGame> ALLOW_GAME = new Event<>();
    public static final Event<AllowChat> ALLOW_CHAT = new Event<>();

    public interface AllowGame {
        boolean allowReceiveGameMessage(class_2561 message, boolean overlay);
    }

    /** The signed message and its parameters are not modelled by the stand-in. */
    public interface AllowChat {
        boolean allowReceiveChatMessage(class_2561 message, Object signedMessage, GameProfile sender, Object params, Instant receptionTimestamp);
    }
}
