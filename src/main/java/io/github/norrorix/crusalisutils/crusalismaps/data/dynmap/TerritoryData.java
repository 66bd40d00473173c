/*
 * Describes a territory by id, core coordinates, size and a flat array of chunk coordinates. The
 * town, nation and relation-to-client fields are public and are filled in after construction.
 */
package io.github.norrorix.crusalisutils.crusalismaps.data.dynmap;

import io.github.norrorix.crusalisutils.crusalismaps.NODES_RELATION;

import java.util.ArrayList;
import java.util.List;

public class TerritoryData {
    public int id;
    int[] chunks;
    public int size;
    public int[] coreCoords;
    public NODES_RELATION relationToClient;
    public TownData town;
    public NationData nation;


    public TerritoryData(int id, int[] core, int[] chunks, int size) {
        this.id = id;
        this.coreCoords = core;
        this.chunks = chunks;
        this.size = size;
    }

    public int getId() {
        return id;
    }

    /**
     * The chunk array holds alternating x and z values, so {3,4,5,6} becomes [3,4] and [5,6]. The
     * length-1 bound drops an unpaired last value: {1,2,3} gives only [1,2].
     */
    public List<int[]> getChunkPairs() {
        List<int[]> chunkPairs = new ArrayList<>();
        for (int i = 0; i < chunks.length - 1; i += 2) {
            chunkPairs.add(new int[]{chunks[i], chunks[i + 1]});
        }
        return chunkPairs;
    }
}
