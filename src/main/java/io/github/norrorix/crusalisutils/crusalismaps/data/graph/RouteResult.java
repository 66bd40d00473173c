package io.github.norrorix.crusalisutils.crusalismaps.data.graph;

import io.github.norrorix.crusalisutils.crusalismaps.data.dynmap.PortData;
import io.github.norrorix.crusalisutils.hitbox.util.Location;

import java.util.ArrayList;
import java.util.List;

public class RouteResult {
    public final Location start;
    public final List<PortData> ports;
    public final Location end;

    public RouteResult(Location start, List<PortData> ports, Location end) {
        this.start = start;
        this.ports = ports;
        this.end = end;
    }

    /**
     * Returns a list of string commands describing how to travel the route.
     */
    public List<String> getCommands() {
        List<String> commands = new ArrayList<>();

        for (int i = 0; i < ports.size(); i++) {
            PortData currentPort = ports.get(i);

            if (i == 0) {
                // First segment: walking from start to first port
                commands.add("Walk to " + currentPort.getName());
            } else {
                PortData previousPort = ports.get(i - 1);

                // Only adjacent ports are compared, so a shared group with an earlier port is
                // never used for warping.
                if (sharesGroup(previousPort, currentPort)) {
                    // Ports share a group -> warp between them
                    commands.add("Warp from port " + previousPort.getName() + " to port " + currentPort.getName());
                } else {
                    commands.add("Walk to port " + currentPort.getName());
                }
            }
        }

        // Last segment: walking from last port to final end
        commands.add("Walk to your destination at " + end);

        return commands;
    }

    /**
     * Returns a list of ports the player will need to physically walk to,
     * i.e., all the port hubs (only walking).
     */
    public List<PortData> getWalkingPorts() {
        List<PortData> walkingPorts = new ArrayList<>();

        if (ports.isEmpty()) return walkingPorts;

        // The first port in the list is always walked to (starting point)
        walkingPorts.add(ports.get(0));

        for (int i = 1; i < ports.size(); i++) {
            PortData previousPort = ports.get(i - 1);
            PortData currentPort = ports.get(i);

            // The same group test as getCommands decides this, so these are the ports whose
            // commands start with "Walk to".
            if (!sharesGroup(previousPort, currentPort)) {
                // Not connected by a group -> player must walk to this port
                walkingPorts.add(currentPort);
            }
            // If they share a group, no walking needed, just a warp
        }

        return walkingPorts;
    }

    @Override
    public String toString() {
        return String.join(" -> ", getCommands());
    }

    /**
     * Group names must match exactly and are case-sensitive. A port with no groups never shares
     * one.
     */
    private static boolean sharesGroup(PortData a, PortData b) {
        for (String groupA : a.getGroups()) {
            for (String groupB : b.getGroups()) {
                if (groupA.equals(groupB)) return true;
            }
        }
        return false;
    }
}
