// Stand-in for Xaero's Minimap: a waypoint.
package xaero.common.minimap.waypoints;

public class Waypoint {
    private final int x;
    private final int y;
    private final int z;
    private final String name;
    private final String symbol;
    private int color;

    public Waypoint(int x, int y, int z, String name, String symbol, int color) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.name = name;
        this.symbol = symbol;
        this.color = color;
    }

    /**
     * Only x and z have getters here; the minimap's waypoint also exposes y.
     */
    public int getX() { return x; }

    public int getZ() { return z; }

    public void setColor(int color) { this.color = color; }

    @Override
    public String toString() { return symbol + " " + name + " at " + x + " " + y + " " + z + " colour " + color; }
}
