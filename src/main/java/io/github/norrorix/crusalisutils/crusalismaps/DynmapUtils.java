package io.github.norrorix.crusalisutils.crusalismaps;

import io.github.norrorix.crusalisutils.CrusalisUtils;
import io.github.norrorix.crusalisutils.crusalismaps.data.dynmap.NationData;
import io.github.norrorix.crusalisutils.crusalismaps.data.dynmap.TerritoryData;

import net.minecraft.class_310;
import net.minecraft.class_746;

public class DynmapUtils {
    /**
     * The territory whose chunks hold the given chunk, or null. With logMiss set, a chunk outside
     * every territory is logged.
     */
    public static TerritoryData getTerritoryAtChunk(int chunkX, int chunkZ, boolean logMiss) {
        for (TerritoryData territory : DynmapFetcher.getTerritoryData().values()) {
            for (int[] chunk : territory.getChunkPairs()) {
                if (chunk[0] == chunkX && chunk[1] == chunkZ) return territory;
            }
        }
        if (logMiss) CrusalisUtils.LOGGER.info("No territory at chunk {}, {}", chunkX, chunkZ);
        return null;
    }

    /**
     * The client can only see its scoreboard team: the nation named by it, or owning a town named
     * by it. Without a match, a nation with an empty name and no allies.
     */
    public static NationData getClientDetectedNation() {
        class_746 player = class_310.method_1551().field_1724;
        if (player != null && player.method_5781() != null) {
            String team = player.method_5781().method_1197();
            for (NationData nation : DynmapFetcher.getNationData()) {
                if (nation.getName().equals(team) || nation.getTowns().contains(team)) return nation;
            }
        }
        return new NationData("", "", new String[0], new String[0], new String[0]);
    }
}
