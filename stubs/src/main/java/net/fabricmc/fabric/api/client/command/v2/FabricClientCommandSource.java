// Stand-in for Fabric API: FabricClientCommandSource.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2172;
import net.minecraft.class_2561;

/**
 * Lacks sendError and getPlayer.
 */
public interface FabricClientCommandSource extends class_2172 {
    void sendFeedback(class_2561 message);
}
