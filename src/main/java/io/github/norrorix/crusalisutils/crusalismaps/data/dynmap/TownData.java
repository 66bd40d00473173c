/*
 * Holds a town's name, coordinates and territory ids, with a public nation link set outside the
 * constructor. The getters return the stored arrays themselves.
 */
package io.github.norrorix.crusalisutils.crusalismaps.data.dynmap;

public class TownData {
    private String name;
    public NationData nation;
    private double[] coords;
    private int[] territories;

    public TownData(String name, double[] coords, int[] territories) {
        this.name = name;
        this.coords = coords;
        this.territories = territories;
    }

    public String getName() {
        return name;
    }

    public double[] getCoords() {
        return coords;
    }

    public int[] getTerritories() {
        return territories;
    }
}
