/*
 * Downloads the server's map data as one JSON object on a background thread. It builds fresh lists
 * of nations, towns, territories and ports, links each record to its owners, and then swaps the
 * new collections into volatile static fields. Readers call the getters from any thread and see
 * either the whole old set or the new one. A failure at any step is logged and leaves the earlier
 * data in place.
 */
package io.github.norrorix.crusalisutils.crusalismaps;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.norrorix.crusalisutils.CrusalisUtils;
import io.github.norrorix.crusalisutils.clothconfig.ModConfig;
import io.github.norrorix.crusalisutils.crusalismaps.data.dynmap.NationData;
import io.github.norrorix.crusalisutils.crusalismaps.data.dynmap.PortData;
import io.github.norrorix.crusalisutils.crusalismaps.data.dynmap.TerritoryData;
import io.github.norrorix.crusalisutils.crusalismaps.data.dynmap.TownData;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.shedaniel.autoconfig.AutoConfig;

/**
 * Holds the server's map data. Each fetch runs off the game thread and replaces all of it at once;
 * a failed fetch keeps what was held before (nothing at first).
 */
public class DynmapFetcher {
    private static final Gson GSON = new Gson();

    /**
     * Volatile, so a reader on the game thread sees each new collection as soon as the fetch
     * thread assigns it.
     */
    private static volatile ArrayList<NationData> nationData = new ArrayList<>();
    private static volatile ArrayList<TownData> townData = new ArrayList<>();
    private static volatile ArrayList<PortData> portData = new ArrayList<>();
    private static volatile Map<Integer, TerritoryData> territoryData = new HashMap<>();

    public static void initialize() {
        // The URL is read on the calling thread, so a config change made after this call does not
        // affect the fetch already started.
        String url = AutoConfig.getConfigHolder(ModConfig.class).getConfig().mapDataUrl;
        new Thread(() -> {
            try {
                URLConnection connection = URI.create(url).toURL().openConnection();
                // Waits at most 5 seconds to connect and 10 seconds for each read, so a server
                // that never answers cannot block the thread forever.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    load(JsonParser.parseReader(reader).getAsJsonObject());
                }
                CrusalisUtils.LOGGER.info("Map data fetched: {} towns, {} ports", townData.size(), portData.size());
            } catch (Exception e) {
                CrusalisUtils.LOGGER.error("Failed to fetch map data from {}", url, e);
            }
        }, "Map data fetch").start();
    }

    /**
     * Each list is the plain form of its data class's constructor. Towns get the nation that lists
     * them, territories the town that lists them and that town's nation, and ports the nation of
     * the territory they stand in.
     */
    private static void load(JsonObject data) {
        ArrayList<NationData> nations = new ArrayList<>();
        // Nations are built first because each town below looks up the nation that lists it.
        for (JsonElement element : data.getAsJsonArray("nations")) {
            JsonObject nation = element.getAsJsonObject();
            nations.add(new NationData(nation.get("name").getAsString(), nation.get("capital").getAsString(),
                    GSON.fromJson(nation.get("towns"), String[].class), GSON.fromJson(nation.get("allies"), String[].class),
                    GSON.fromJson(nation.get("enemies"), String[].class)));
        }
        ArrayList<TownData> towns = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("towns")) {
            JsonObject town = element.getAsJsonObject();
            TownData townData = new TownData(town.get("name").getAsString(), GSON.fromJson(town.get("coords"), double[].class),
                    GSON.fromJson(town.get("territories"), int[].class));
            for (NationData nation : nations) {
                // There is no break here, so a town listed by several nations ends up with the
                // last one in list order. A town that no nation lists is left unchanged.
                if (nation.getTowns().contains(townData.getName())) townData.nation = nation;
            }
            towns.add(townData);
        }
        Map<Integer, TerritoryData> territories = new HashMap<>();
        for (JsonElement element : data.getAsJsonArray("territories")) {
            JsonObject territory = element.getAsJsonObject();
            TerritoryData territoryData = new TerritoryData(territory.get("id").getAsInt(), GSON.fromJson(territory.get("core"), int[].class),
                    GSON.fromJson(territory.get("chunks"), int[].class), territory.get("size").getAsInt());
            // A repeated id replaces the earlier territory with the same id.
            territories.put(territoryData.id, territoryData);
        }
        for (TownData town : towns) {
            for (int id : town.getTerritories()) {
                TerritoryData territoryData = territories.get(id);
                // A town may name a territory id that has no entry; that id is skipped.
                if (territoryData == null) continue;
                territoryData.town = town;
                // This relies on town.nation having been set in the town loop above, so the towns
                // must be built before this step.
                territoryData.nation = town.nation;
            }
        }
        ArrayList<PortData> ports = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("ports")) {
            JsonObject port = element.getAsJsonObject();
            ports.add(new PortData(port.get("name").getAsString(), GSON.fromJson(port.get("groups"), String[].class),
                    port.get("x").getAsDouble(), port.get("z").getAsDouble()));
        }
        // Nothing is stored until every list is built, so a malformed entry above throws before
        // any field changes.
        nationData = nations;
        territoryData = territories;
        townData = towns;
        // setPortNation looks the territory up in the data just stored.
        for (PortData port : ports) port.setPortNation();
        portData = ports;
    }

    /**
     * Returns the collection held right now; a caller that kept an earlier reference still sees
     * the old data after a refetch.
     */
    public static ArrayList<NationData> getNationData() {
        return nationData;
    }

    public static ArrayList<TownData> getTownData() {
        return townData;
    }

    public static ArrayList<PortData> getPortData() {
        return portData;
    }

    public static Map<Integer, TerritoryData> getTerritoryData() {
        return territoryData;
    }
}
