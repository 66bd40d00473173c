// Stand-in for the game client's main class: loads the mod as Fabric does, opens the title screen,
// joins a world, then reads one action a line from standard input and prints what a person would see.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import journeymap.api.v2.client.IClientAPI;
import journeymap.api.v2.client.IClientPlugin;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_268;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_442;
import net.minecraft.class_638;
import net.minecraft.class_745;
import net.minecraft.class_746;

public class Main {
    public static final List<IClientPlugin> JOURNEYMAP_PLUGINS = new ArrayList<>();
    private static final Set<String> PLAYERS = new TreeSet<>();
    private static final FabricClientCommandSource SOURCE = new FabricClientCommandSource() {
        @Override
        public void sendFeedback(class_2561 message) { System.out.println("[chat] " + message.getString()); }

        @Override
        public Collection<String> method_9262() { return PLAYERS; }
    };
    private static class_310 client;
    private static CommandDispatcher<FabricClientCommandSource> dispatcher;

    /**
     * Unlike the game's main, the arguments are ignored and the program exits once standard input
     * ends.
     */
    public static void main(String[] args) throws IOException {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) handle(line);
        System.exit(0);
    }

    /** Starts the map and version server, seeds a config that points at it, loads the mod and joins. */
    public static void start() throws IOException {
        int port = Integer.getInteger("stubs.port", 8642);
        StaticFileServer.start(port, Path.of(System.getProperty("stubs.www", "stubs/www")));
        Path config = FabricLoader.getInstance().getConfigDir().resolve("crusalisutils.json");
        if (!Files.exists(config)) {
            Files.createDirectories(config.getParent());
            String server = "http://127.0.0.1:" + port;
            Files.writeString(config, "{\"mapDataUrl\": \"" + server + "/map.json\", \"versionListUrl\": \"" + server + "/versions.json\"}");
        }
        // The player name comes from a system property, where the game reads its --username
        // argument.
        client = new class_310(System.getProperty("stubs.user", "Player"));
        // Only main entrypoints are run here; Fabric on the client also runs the client
        // entrypoints after them.
        for (ModInitializer mod : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) mod.onInitialize();
        for (IClientPlugin plugin : FabricLoader.getInstance().getEntrypoints("journeymap", IClientPlugin.class)) {
            plugin.initialize(new IClientAPI() { });
            JOURNEYMAP_PLUGINS.add(plugin);
        }
        client.method_1507(new class_442());
        join();
    }

    public static void handle(String line) {
        String[] words = line.strip().split(" +");
        String rest = line.stripLeading().substring(Math.min(line.strip().length(), words[0].length() + 1));
        try {
            switch (words[0]) {
                case "suggest" -> System.out.println("[suggestions] " + String.join(", ", dispatcher.getCompletionSuggestions(rest.substring(1), SOURCE)));
                case "game" -> {
                    class_2561 message = class_2561.method_43470(rest);
                    if (ClientReceiveMessageEvents.ALLOW_GAME.listeners.stream().allMatch(l -> l.allowReceiveGameMessage(message, false)))
                        System.out.println("[chat] " + rest);
                }
                case "chat" -> {
                    PLAYERS.add(words[1]);
                    class_2561 message = class_2561.method_43470(words[1] + ": " + rest.substring(words[1].length()).trim());
                    GameProfile sender = new GameProfile(UUID.nameUUIDFromBytes(words[1].getBytes(StandardCharsets.UTF_8)), words[1]);
                    // The signed message and message type are null here, where the game passes
                    // both with each chat message.
                    if (ClientReceiveMessageEvents.ALLOW_CHAT.listeners.stream().allMatch(l -> l.allowReceiveChatMessage(message, null, sender, null, Instant.now())))
                        System.out.println("[chat] " + message.getString());
                }
                case "key" -> {
                    class_304 binding = KeyBindingHelper.BINDINGS.stream().filter(b -> b.method_1431().equals(rest)).findFirst()
                            .orElseThrow(() -> new IllegalArgumentException("No key binding named " + rest));
                    binding.method_23481(true);
                    tick(1);
                    binding.method_23481(false);
                }
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "wait" -> Thread.sleep(Long.parseLong(words[1]));
                case "move" -> {
                    client.field_1724.x = Double.parseDouble(words[1]);
                    client.field_1724.z = Double.parseDouble(words[2]);
                    tick(1);
                }
                case "yaw" -> client.field_1724.yaw = Float.parseFloat(words[1]);
                case "sneak" -> client.field_1724.sneaking = words[1].equals("on");
                case "team" -> client.field_1724.team = new class_268(words[1], class_2561.method_43470(""));
                case "die", "respawn" -> {
                    client.field_1724.dead = words[0].equals("die");
                    tick(1);
                }
                case "give" -> client.field_1724.method_31548().add(new class_1799(class_1802.byId(words[1]), Integer.parseInt(words[2])));
                case "look" -> client.target = switch (words.length > 1 ? words[1] : "") {
                    case "block" -> new class_3965(new class_2338(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])));
                    case "player" -> new class_3966(player(words));
                    default -> null;
                };
                case "hitboxes" -> client.method_1561().hitboxes = words[1].equals("on");
                case "title" -> client.method_1507(new class_442());
                case "click" -> client.field_1755.children.stream().filter(w -> w.method_25369().getString().equals(rest)).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("No button " + rest)).method_25306();
                case "render" -> client.field_1755.method_25394(new class_332(400), 0, 0, 0);
                case "disconnect" -> {
                    // The network handler is given as null here, where the game passes the live
                    // one.
                    for (ClientPlayConnectionEvents.Disconnect l : ClientPlayConnectionEvents.DISCONNECT.listeners) l.onPlayDisconnect(null, client);
                    client.field_1724 = null;
                    client.field_1687 = null;
                }
                case "join" -> join();
                default -> {
                    if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown action: " + line);
                    String command = line.substring(1);
                    // As the game does, a command that no client command knows goes to the server.
                    if (dispatcher.knows(words[0].substring(1))) dispatcher.execute(command, SOURCE);
                    else client.method_1562().method_45730(command);
                }
            }
        } catch (Exception e) {
            System.out.println("[error] " + e.getMessage());
            if (Boolean.getBoolean("stubs.trace")) e.printStackTrace();
        }
    }

    /** look player NAME [TEAM] [PREFIX]: the team's prefix is a text holding the prefix, as servers send it. */
    private static class_745 player(String[] words) {
        class_745 player = new class_745(words[2]);
        PLAYERS.add(words[2]);
        if (words.length > 3) {
            class_2561 prefix = class_2561.method_43470("").method_10852(class_2561.method_43470(words.length > 4 ? words[4] + " " : ""));
            player.team = new class_268(words[3], prefix);
        }
        return player;
    }

    private static void tick(int times) {
        for (int i = 0; i < times; i++) {
            for (ClientTickEvents.EndTick l : ClientTickEvents.END_CLIENT_TICK.listeners) l.onEndTick(client);
            client.runTasks();
        }
    }

    private static void join() {
        client.field_1724 = new class_746(client.method_1548().method_1676());
        client.field_1687 = new class_638();
        PLAYERS.add(client.method_1548().method_1676());
        // The handler and packet sender are null here, unlike the game, which passes both.
        for (ClientPlayConnectionEvents.Join l : ClientPlayConnectionEvents.JOIN.listeners) l.onPlayReady(null, null, client);
        dispatcher = new CommandDispatcher<>();
        // Registry access is passed as null here, where Fabric gives one to each client command
        // registration.
        for (ClientCommandRegistrationCallback l : ClientCommandRegistrationCallback.EVENT.listeners) l.register(dispatcher, null);
    }
}
