/*
 * Adds a client command that turns three typed coordinates into a waypoint named "Location" and
 * reports the result in chat. Invalid input gets an error reply rather than an exception.
 */
package io.github.norrorix.crusalisutils.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import io.github.norrorix.crusalisutils.waypoints.waypointutils.WaypointUtils;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import static net.fabricmc.fabric.api.client.command.v2.ClientCommandManager.argument;

public class SetLocationCommand {
    /**
     * /setLocation <x> <y> <z> makes a "Location" waypoint there.
     */
    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        // Each coordinate is a string argument rather than an integer argument, so the
        // whole-number check happens in the handler below.
        dispatcher.register(ClientCommandManager.literal("setLocation")
                .then(argument("x", StringArgumentType.string())
                .then(argument("y", StringArgumentType.string())
                .then(argument("z", StringArgumentType.string())
                .executes(context -> {
                    String x = StringArgumentType.getString(context, "x");
                    String y = StringArgumentType.getString(context, "y");
                    String z = StringArgumentType.getString(context, "z");
                    try {
                        // All three values are parsed before createWaypoint runs. One bad value,
                        // as in "/setLocation 10 64 abc", therefore creates nothing. The waypoint
                        // is not passed to removeLater, so it does not expire.
                        WaypointUtils.createWaypoint(Integer.parseInt(x), Integer.parseInt(y), Integer.parseInt(z), "Location", "[L]", 0);
                    } catch (NumberFormatException e) {
                        class_310.method_1551().field_1724.method_7353(class_2561.method_30163("§cCoordinates must be whole numbers"), false);
                        // Returns 0 after a parse failure and 1 after success, so Brigadier can
                        // tell the two outcomes apart.
                        return 0;
                    }
                    class_310.method_1551().field_1724.method_7353(class_2561.method_30163("§bWaypoint to: " + x + " " + y + " " + z + " created successfully"), false);
                    return 1;
                })))));
    }
}
