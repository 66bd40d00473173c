/*
 * Registers the mod's chat commands through Fabric's client command API and implements two of
 * their actions in this class. registerCommands adds two listeners to
 * ClientCommandRegistrationCallback.EVENT: one builds most commands inline, and the other hands
 * the dispatcher to SetLocationCommand. The lookup commands get tab suggestions from names held by
 * DynmapFetcher and resolve typed input through NavigationLogic. They then create waypoints with
 * WaypointUtils or start navigation, and report back to the player as coloured chat text. The ores
 * command runs calculateOres to tally the inventory, and setPlayerRelation runs toggleFriend to
 * edit and save the friend and enemy lists in ModConfig.
 */
package io.github.norrorix.crusalisutils.commands;

import com.mojang.brigadier.arguments.StringArgumentType;

import io.github.norrorix.crusalisutils.PlayerGlow;
import io.github.norrorix.crusalisutils.clothconfig.ModConfig;
import io.github.norrorix.crusalisutils.crusalismaps.DynmapFetcher;
import io.github.norrorix.crusalisutils.crusalismaps.NavigationLogic;
import io.github.norrorix.crusalisutils.crusalismaps.data.dynmap.PortData;
import io.github.norrorix.crusalisutils.crusalismaps.data.dynmap.TerritoryData;
import io.github.norrorix.crusalisutils.crusalismaps.data.dynmap.TownData;
import io.github.norrorix.crusalisutils.hitbox.enums.ToggleFriendEnum;
import io.github.norrorix.crusalisutils.initialisation.binds.Binds;
import io.github.norrorix.crusalisutils.waypoints.waypointutils.WaypointUtils;

import java.util.Arrays;
import java.util.List;

import me.shedaniel.autoconfig.AutoConfig;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import xaero.common.minimap.waypoints.Waypoint;

import static net.fabricmc.fabric.api.client.command.v2.ClientCommandManager.argument;

public class ClientCommands {
    /**
     * Nothing is added to a dispatcher here directly. The lambdas only run when Fabric fires the
     * registration event, so this method must be called before that happens.
     */
    public static void registerCommands(){
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {

            dispatcher.register(ClientCommandManager.literal("The_answer_to_life_the_universe_and_everything").executes(context -> {
                context.getSource().sendFeedback(class_2561.method_43470("42"));
                return 1;
            }));

            dispatcher.register(ClientCommandManager.literal("fetchDynmap").executes(context -> {
                // The feedback is sent before DynmapFetcher.initialize is called, so it appears
                // whatever initialize then does.
                context.getSource().sendFeedback(class_2561.method_43470("Data fetched"));
                DynmapFetcher.initialize();
                return 1;
            }));

            // The session name is compared case-sensitively once, each time this callback runs. If
            // it does not match, CuAnnounce and CuDm are never registered at all, rather than
            // registered and rejected at run time.
            if (class_310.method_1551().method_1548().method_1676().equals("example_admin")) {
                dispatcher.register(ClientCommandManager.literal("CuAnnounce")
                        .then(argument("message", StringArgumentType.greedyString())
                                .executes(context -> {
                                    String message = StringArgumentType.getString(context, "message");
                                    // The greedy argument takes the rest of the line, spaces
                                    // included, and it is sent with the fixed "Announcement: "
                                    // prefix.
                                    class_310.method_1551().method_1562().method_45729("Announcement: " + message);
                                    return 1;
                                })));

                // "player" uses StringArgumentType.string(), so it is one word or a quoted string,
                // and everything after it becomes the greedy message, sent as "Dm <player>:
                // <message>".
                dispatcher.register(ClientCommandManager.literal("CuDm")
                        .then(argument("player", StringArgumentType.string())
                                .then(argument("message", StringArgumentType.greedyString())
                                        .executes(context -> {
                                            String player = StringArgumentType.getString(context, "player");
                                            String message = StringArgumentType.getString(context, "message");
                                            class_310.method_1551().method_1562().method_45729("Dm " + player + ": " + message);
                                            return 1;
                                        }))));
            }

            dispatcher.register(ClientCommandManager.literal("ores").executes(context -> {
                calculateOres();
                return 1;
            }));

            dispatcher.register(ClientCommandManager.literal("pinLocationPing")
                    .then(argument("sender", StringArgumentType.string())
                    .suggests((context, builder) -> {
                    // The suggestions are the current keys of Binds.positionWaypoints, but any
                    // string is accepted as input.
                    Binds.positionWaypoints.keySet().forEach(builder::suggest);
                    return builder.buildFuture();
                    })
                    .executes(context -> {
                        String input = StringArgumentType.getString(context, "sender");
                        Waypoint waypoint = Binds.positionWaypoints.get(input);
                        if(waypoint != null) {
                        // The waypoint is taken out of WaypointUtils.toBeRemoved;
                        // Binds.positionWaypoints keeps its entry, so the same name can still be
                        // looked up afterwards.
                        WaypointUtils.toBeRemoved.remove(waypoint);
                        class_310.method_1551().field_1724.method_7353(class_2561.method_30163("§b" + input + "'s waypoint successfully removed"), false);
                        } else{
                        class_310.method_1551().field_1724.method_7353(class_2561.method_30163("§cWaypoint not found for: " + input), false);
                        }
                    return 1;
                    })));

            dispatcher.register(ClientCommandManager.literal("findPort")
                    .then(argument("port", StringArgumentType.string())
                    .suggests((context, builder) -> {
                    for (PortData port : DynmapFetcher.getPortData()) {
                    builder.suggest(port.getName());
                    }
                    return builder.buildFuture();
                    })
                    .executes(context -> {
                    String input = StringArgumentType.getString(context, "port");
                    int [] portCoords = NavigationLogic.findPort(input);
                    // A null array means NavigationLogic.findPort found no match. The error is
                    // queued with execute onto the client's task queue. Unlike findTown and
                    // findNode, this failure still returns 1.
                    if (portCoords == null) {
                        class_310.method_1551().execute(() -> {
                            class_310.method_1551().field_1724.method_7353(class_2561.method_30163("§cInvalid port"), false);
                        });
                    return 1;
                    }
                    // The success message goes out at once, while the waypoint itself is created
                    // later through execute. Index 0 is used as x and index 1 as z, with the
                    // height fixed at 74. For example, {120, -340} gives a waypoint at (120, 74,
                    // -340) named after the input and tagged "[P]".
                    class_310.method_1551().field_1724.method_7353(class_2561.method_30163("§bWaypoint to: " + input + " created successfully"), false);
                    class_310.method_1551().execute(() -> {
                        WaypointUtils.createWaypoint(portCoords[0], 74, portCoords[1], input, "[P]", 0);
                    });
                    return 1;
                    })));

            dispatcher.register(ClientCommandManager.literal("findTown")
                    .then(argument("town", StringArgumentType.string())
                    .suggests((context, builder) -> {
                    for (TownData town : DynmapFetcher.getTownData()) {
                    builder.suggest(town.getName());
                    }
                    return builder.buildFuture();
                    })
                    .executes(context -> {
                    String input = StringArgumentType.getString(context, "town");
                    int [] townCoords = NavigationLogic.findTown(input);
                    if (townCoords == null) {
                        class_310.method_1551().execute(() -> {
                            class_310.method_1551().field_1724.method_7353(class_2561.method_30163("§cInvalid town"), false);
                        });
                    // Returning 0 here reports the failure to Brigadier as a zero result, while
                    // the success path below returns 1.
                    return 0;
                    }
                        class_310.method_1551().field_1724.method_7353(class_2561.method_30163("§bWaypoint to: " + input + " created successfully"), false);
                        class_310.method_1551().execute(() -> {
                            WaypointUtils.createWaypoint(townCoords[0], 74, townCoords[1], input, "[T]", 0);
                        });
                    return 1;
                    })));
            dispatcher.register(ClientCommandManager.literal("findNode")
                    .then(argument("id", StringArgumentType.string())
                    .suggests((context, builder) -> {
                    // The suggestions are the id fields of the territory map's values, not its
                    // keys.
                    for (TerritoryData territory: DynmapFetcher.getTerritoryData().values()) {
                    builder.suggest(territory.id);
                    }
                    return builder.buildFuture();
                    })
                    .executes(context -> {
                    String input = StringArgumentType.getString(context, "id");
                    int [] nodeCoords = NavigationLogic.findNode(input);
                    if (nodeCoords == null) {
                        class_310.method_1551().execute(() -> {
                            class_310.method_1551().field_1724.method_7353(class_2561.method_30163("§cInvalid node id"), false);
                        });
                    return 0;
                    }
                    class_310.method_1551().field_1724.method_7353(class_2561.method_30163("§bWaypoint to node: " + input + " created successfully"), false);
                    class_310.method_1551().execute(() -> {
                        // Node waypoints get "Node " before the typed id and the "[N]" tag, and
                        // use the same fixed height of 74.
                        WaypointUtils.createWaypoint(nodeCoords[0], 74, nodeCoords[1], "Node " + input, "[N]", 0);
                    });
                    return 1;
                })));

            dispatcher.register(ClientCommandManager.literal("navigateTo")
                    .then(argument("place", StringArgumentType.string())
                    .executes(context -> 1).suggests((context, builder) -> {
                    // Towns, ports and territory ids are all offered together, because
                    // beginNavigation takes any of these kinds of name.
                    for (TownData town : DynmapFetcher.getTownData()) {
                    builder.suggest(town.getName());
                    }
                    for (PortData port : DynmapFetcher.getPortData()) {
                    builder.suggest(port.getName());
                    }
                    for (TerritoryData territory : DynmapFetcher.getTerritoryData().values()) {
                    builder.suggest(territory.id);
                    }
                    return builder.buildFuture();
                    })
                    .executes(context -> {
                    String input = StringArgumentType.getString(context, "place");
                    // A false result is read as an unknown place; the command still returns 1 in
                    // both cases.
                    if(!NavigationLogic.beginNavigation(input)){
                    // The assert only has an effect when the JVM runs with assertions enabled;
                    // otherwise a null player shows up on the next call.
                    assert class_310.method_1551().field_1724 != null;
                    class_310.method_1551().field_1724.method_7353(class_2561.method_30163("§cPlace does not exist"), false);
                    }
                    return 1;
            })));

            // The action is suggested from each ToggleFriendEnum's string name, and the player
            // from the source's method_9262 list. Either argument accepts any single word or
            // quoted string.
            dispatcher.register(ClientCommandManager.literal("setPlayerRelation")
                    .then(argument("action", StringArgumentType.string())
                    .suggests((context, builder) -> class_2172.method_9265(Arrays.stream(ToggleFriendEnum.values()).map(ToggleFriendEnum::getStringName).toList(), builder))
                            .then(argument("player", StringArgumentType.string())
                            .suggests((context, builder) -> class_2172.method_9265(context.getSource().method_9262(), builder))
                            .executes(context -> {
                                // The action text is mapped back to the enum by
                                // ToggleFriendEnum.fromString before the lists are changed. The
                                // command returns 0 even after a successful update.
                                toggleFriend(ToggleFriendEnum.fromString(StringArgumentType.getString(context, "action"), true), StringArgumentType.getString(context, "player"));
                                return 0;
                            }))));

            dispatcher.register(ClientCommandManager.literal("highlightMe")
                    .then(argument("time", StringArgumentType.string())
                    .executes(context -> {
                        String input = StringArgumentType.getString(context, "time");
                        // The typed text is parsed as a plain int before it is passed to
                        // sendGlowMessage; anything else gets a red error.
                        int time;
                        try {
                            time = Integer.parseInt(input);
                        } catch (NumberFormatException e) {
                            class_310.method_1551().field_1724.method_7353(class_2561.method_30163("§cTime must be a whole number"), false);
                            return 0;
                        }
                        PlayerGlow.sendGlowMessage(time);
                        return 1;
            })));



        });
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> SetLocationCommand.register(dispatcher));
    }

    /**
     * Counts ores and stone in the player's inventory, then shows the ratios twice: briefly in the
     * action bar and in full in chat. It does nothing if there is no player.
     */
    private static void calculateOres(){
        int totalDiamondAmount = 0;
        int totalGoldAmount = 0;
        int totalIronAmount = 0;
        int totalCoalAmount = 0;
        int totalStoneAmount = 0;

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return;
        }

        // Only the main inventory and hotbar slots are counted
        class_1661 inventory = client.field_1724.method_31548();
        for (int i = 0; i < 36; i++) {
            class_1799 stack = inventory.method_5438(i);
            // Each stack adds its count to at most one total, because the else-if chain stops at
            // the first matching item. The four item checks that follow the coal branch all feed
            // the stone total.
            if (stack.method_31574(class_1802.field_8787)) {
                totalDiamondAmount += stack.method_7947();
            } else if (stack.method_31574(class_1802.field_8775)) {
                totalGoldAmount += stack.method_7947();
            } else if (stack.method_31574(class_1802.field_8599)) {
                totalIronAmount += stack.method_7947();
            } else if (stack.method_31574(class_1802.field_8713)) {
                totalCoalAmount += stack.method_7947();
            } else if (stack.method_31574(class_1802.field_20391) || stack.method_31574(class_1802.field_20412)
                    || stack.method_31574(class_1802.field_28866) || stack.method_31574(class_1802.field_29025)) {
                totalStoneAmount += stack.method_7947();
            }
        }

        String diamondRate = "N/A";
        String goldRate = "N/A";
        String ironRate = "N/A";
        String coalRate = "N/A";

        // Rates are only computed when some stone was counted, so zero stone shows "N/A" instead
        // of the Infinity or NaN that double division by zero would give. For example, 2 diamonds
        // against 64 stone gives 0.03125, formatted as "0.03".
        if (totalStoneAmount > 0) {
            // String.format uses the default locale, so the decimal separator can be a comma on
            // some systems.
            diamondRate = String.format("%.2f", (double) totalDiamondAmount / totalStoneAmount);
            goldRate = String.format("%.2f", (double) totalGoldAmount / totalStoneAmount);
            ironRate = String.format("%.2f", (double) totalIronAmount / totalStoneAmount);
            coalRate = String.format("%.2f", (double) totalCoalAmount / totalStoneAmount);
        }

        // Each label starts with the bold code and is followed by a trailing space. The parts are
        // then joined directly, with coal last and no space after it.
        class_2561 diamondText = class_2561.method_43470("§lD: " + diamondRate + " ").method_27692(class_124.field_1075);
        class_2561 goldText = class_2561.method_43470("§lG: " + goldRate + " ").method_27692(class_124.field_1054);
        class_2561 ironText = class_2561.method_43470("§lI: " + ironRate + " ").method_27692(class_124.field_1080);
        class_2561 coalText = class_2561.method_43470("§lC: " + coalRate).method_27692(class_124.field_1063);

        // Short summary in the action bar
        client.field_1724.method_7353(diamondText.method_27661().method_10852(goldText)
                .method_27661().method_10852(ironText)
                .method_27661().method_10852(coalText), true);

        // The chat report repeats the stone total, the four ore counts and the same rate strings.
        // Labels and values are coloured separately, and the report is framed by header and footer
        // lines.
        class_2561 chatMessage = class_2561.method_43470("\n=== Mining Statistics ===\n").method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470("Total Stone Mined: ").method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470(String.valueOf(totalStoneAmount)).method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470("\n\nOre Counts:\n").method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470("Diamonds: ").method_27692(class_124.field_1075))
                .method_10852(class_2561.method_43470(String.valueOf(totalDiamondAmount)).method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470("\nGold: ").method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470(String.valueOf(totalGoldAmount)).method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470("\nIron: ").method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(String.valueOf(totalIronAmount)).method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470("\nCoal: ").method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470(String.valueOf(totalCoalAmount)).method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470("\n\nRates per Stone:\n").method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470("Diamond Rate: ").method_27692(class_124.field_1075))
                .method_10852(class_2561.method_43470(diamondRate).method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470("\nGold Rate: ").method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470(goldRate).method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470("\nIron Rate: ").method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(ironRate).method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470("\nCoal Rate: ").method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470(coalRate).method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470("\n===================").method_27692(class_124.field_1065));

        // Passing false sends the full report to chat, while the summary above was sent with true
        // for the action bar.
        client.field_1724.method_7353(chatMessage, false);
    }

    /**
     * Moves a name between the two config lists and then saves the config. A name ends up in at
     * most one list, and FRIEND or ENEMY never add a second copy. For example, a name on the enemy
     * list given FRIEND is removed from enemies and added once to friends.
     */
    private static void toggleFriend(ToggleFriendEnum action, String player){
        ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();
        // These are the lists held by the config object itself, so the edits below change the
        // config in place before it is saved.
        List<String> friendList = config.friend.list;
        List<String> enemyList = config.enemy.list;

        switch (action){
            case FRIEND -> {
                // List.remove(Object) removes only the first matching entry, and does nothing if
                // the name is absent.
                enemyList.remove(player);
                if(!friendList.contains(player))
                    friendList.add(player);
            }

            case ENEMY -> {
                friendList.remove(player);
                if(!enemyList.contains(player))
                    enemyList.add(player);
            }

            case NEUTRAL -> {
                // NEUTRAL only removes the name, so a player on neither list is left unchanged.
                enemyList.remove(player);
                friendList.remove(player);
            }
        }
        // The edited config is handed back and then written to disk, so the change lasts beyond
        // the current session.
        AutoConfig.getConfigHolder(ModConfig.class).setConfig(config);
        AutoConfig.getConfigHolder(ModConfig.class).save();
    }
}
