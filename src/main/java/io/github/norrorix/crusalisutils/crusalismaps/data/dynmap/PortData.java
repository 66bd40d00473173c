/*
 * Holds a port's name, group names and block x/z position. The nation is left null until
 * setPortNation finds a territory at the port's chunk. canBeUsedByPlayer combines the ignore list
 * in the config, that nation and the player's detected nation.
 */
package io.github.norrorix.crusalisutils.crusalismaps.data.dynmap;

import io.github.norrorix.crusalisutils.clothconfig.ModConfig;
import io.github.norrorix.crusalisutils.crusalismaps.DynmapUtils;

import java.util.Arrays;
import java.util.List;

import me.shedaniel.autoconfig.AutoConfig;

public class PortData {
    private final String[] groups;
    private final String name;
    private final double x, z;
    private NationData nation;

    public PortData(String name, String[] groups, double x, double z) {
        this.name = name;
        this.groups = groups;
        this.x = x;
        this.z = z;
    }

    public List<String> getGroups() {return List.of(groups);}
    public String getName() {return name;}
    public double getX() {return x;}

    public double getZ() {return z;}

    public NationData getNation() {
        return nation;
    }

    /**
     * Checks run in order. A name on the ignore list is refused first. A port with no nation is
     * open to anyone. Otherwise the port is allowed if its name contains "exit", if the player's
     * nation has the same name ignoring case, or if the port's nation is among the player's
     * allies, a check that is case-sensitive.
     */
    public boolean canBeUsedByPlayer() {
        ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();

        if (config.ignoredPorts.list.contains(name)) return false;

        NationData portNation = this.nation;
        NationData playerNationData = DynmapUtils.getClientDetectedNation();
        if (portNation == null) return true;
        return name.contains("exit") || playerNationData.getName().equalsIgnoreCase(portNation.name) || playerNationData.getAllies().contains(portNation.name);
    }

    @Override
    public String toString() {
        return "{" +
                "Name: " + name +
                ", Groups: " + Arrays.toString(groups) +
                ", Nation: " + this.getNation() +
                ", X: " + x +
                ", Z: " + z +
                "}";
    }

    public void setPortNation() {
        // Block coordinates are divided by 16 and rounded down, e.g. x=100.7 gives chunk 6 and
        // x=-10 chunk -1.
        TerritoryData territoryData = DynmapUtils.getTerritoryAtChunk((int) Math.floor(x / 16), (int) Math.floor(z / 16), false);
        // When no territory covers the chunk, any nation set earlier is kept, so a port not yet
        // resolved stays null.
        if (territoryData == null) return;
        this.nation = territoryData.nation;
    }
}
