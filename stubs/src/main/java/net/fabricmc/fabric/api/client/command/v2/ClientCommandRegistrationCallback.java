// Stand-in for Fabric API: ClientCommandRegistrationCallback.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;

public interface ClientCommandRegistrationCallback {
    Event<ClientCommandRegistrationCallback> EVENT = new Event<>();

    /** The registry access is not modelled by the stand-in. */
    void register(CommandDispatcher<FabricClientCommandSource> dispatcher, Object registryAccess);
}
