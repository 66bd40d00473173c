/*
 * Plans a route from a player position to a goal over a set of ports by building a weighted graph
 * and running Dijkstra on it. findBestRoute links every pair among the ports, a "Player" node and
 * a "Goal" node by an edge weighted by truncated straight-line distance. It then adds an edge of
 * weight config.blocksPerPort for every ordered pair of distinct ports that share a group. The
 * built graph is kept in static fields and reused while the port list and both positions stay
 * equal. dijkstra returns node names from "Player" to "Goal", and the port names among them are
 * mapped back to PortData for the RouteResult.
 */
package io.github.norrorix.crusalisutils.crusalismaps;

import io.github.norrorix.crusalisutils.CrusalisUtils;
import io.github.norrorix.crusalisutils.clothconfig.ModConfig;
import io.github.norrorix.crusalisutils.crusalismaps.data.dynmap.PortData;
import io.github.norrorix.crusalisutils.crusalismaps.data.graph.Edge;
import io.github.norrorix.crusalisutils.crusalismaps.data.graph.RouteResult;
import io.github.norrorix.crusalisutils.crusalismaps.data.graph.WeightedGraph;
import io.github.norrorix.crusalisutils.hitbox.util.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.stream.Collectors;

import me.shedaniel.autoconfig.AutoConfig;

public class NavigationAlgorithm {

    /**
     * One cache slot: a call with any differing input overwrites it, so alternating between two
     * routes rebuilds the graph every time.
     */
    private static WeightedGraph cachedGraph = null;
    private static List<PortData> cachedPorts = null;
    // Player and goal positions the cached graph was built with
    private static double cachedPlayerX;
    private static double cachedPlayerZ;
    private static double cachedGoalX;
    private static double cachedGoalZ;

    public static RouteResult findBestRoute(double playerX, double playerZ, List<PortData> ports, double goalX, double goalZ) {

        WeightedGraph graph;
        // Reuse needs list equality (same order, equal elements) and exact double equality of all
        // four coordinates, so a player who has moved at all forces a rebuild.
        if (cachedGraph != null && cachedPorts != null && cachedPorts.equals(ports)
                && cachedPlayerX == playerX && cachedPlayerZ == playerZ
                && cachedGoalX == goalX && cachedGoalZ == goalZ) {
            graph = cachedGraph;
            CrusalisUtils.LOGGER.info("Using cached graph.");
        } else {
            // Build the weighted graph
            graph = new WeightedGraph();

            // Add special nodes for the player and the goal
            CrusalisUtils.LOGGER.info("Eligible ports: {}", ports);
            String playerNode = "Player";
            String goalNode = "Goal";
            graph.addNode(playerNode);
            graph.addNode(goalNode);

            // Ports are keyed by name, so a repeated name keeps the last PortData and yields a
            // single graph node.
            Map<String, PortData> portMap = new HashMap<>();
            for (PortData port : ports) {
                portMap.put(port.getName(), port);
                graph.addNode(port.getName());
            }

            // Determine edge weights (Euclidean distance between nodes)
            List<String> allNodes = new ArrayList<>(portMap.keySet());
            allNodes.add(playerNode);
            allNodes.add(goalNode);

            // Each unordered pair is visited once because j starts past i, so n ports give
            // (n+2)(n+1)/2 distance edges; with 3 ports that is 10.
            for (int i = 0; i < allNodes.size(); i++) {
                for (int j = i + 1; j < allNodes.size(); j++) {
                    String node1 = allNodes.get(i);
                    String node2 = allNodes.get(j);

                    // The two special names take the method arguments as coordinates; every other
                    // name reads its port from portMap.
                    double x1 = node1.equals(playerNode) ? playerX : (node1.equals(goalNode) ? goalX : portMap.get(node1).getX());
                    double z1 = node1.equals(playerNode) ? playerZ : (node1.equals(goalNode) ? goalZ : portMap.get(node1).getZ());
                    double x2 = node2.equals(playerNode) ? playerX : (node2.equals(goalNode) ? goalX : portMap.get(node2).getX());
                    double z2 = node2.equals(playerNode) ? playerZ : (node2.equals(goalNode) ? goalZ : portMap.get(node2).getZ());

                    // The int cast truncates: (0,0) to (3,4) gives 5, but (0,0) to (1,1) gives 1
                    // rather than 1.41.
                    int distance = (int) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(z2 - z1, 2));
                    graph.addEdge(node1, node2, distance);
                }
            }

            // Add edges between ports with the same group and assign the constant weight
            ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();
            // Both loops cover the full list, so a grouped pair is added as A to B and again as B
            // to A, each at the flat blocksPerPort cost however far apart the ports lie.
            for (PortData portA : ports) {
                for (PortData portB : ports) {
                    if (!portA.equals(portB) && sharesGroup(portA, portB)) {
                        graph.addEdge(portA.getName(), portB.getName(), config.blocksPerPort);
                    }
                }
            }

            cachedGraph = graph;
            // Later changes to the caller's list do not alter what the next equality check
            // compares against.
            cachedPorts = new ArrayList<>(ports); // cache a copy
            cachedPlayerX = playerX;
            cachedPlayerZ = playerZ;
            cachedGoalX = goalX;
            cachedGoalZ = goalZ;
            CrusalisUtils.LOGGER.info("Graph has been cached for later use.");
        }

        // These must match the names used when the graph was built, including for a graph taken
        // from the cache.
        String playerNode = "Player";
        String goalNode = "Goal";

        // Find the shortest path using Dijkstra's algorithm
        List<String> path = dijkstra(graph, playerNode, goalNode);
        CrusalisUtils.LOGGER.info("Path: {}", path);

        // Map the port names in the path back to PortData; as in the graph, the last port of a
        // repeated name wins.
        Map<String, PortData> portMap = ports.stream().collect(Collectors.toMap(PortData::getName, port -> port, (earlier, later) -> later));
        // Filtering on portMap keys drops Player and Goal and leaves the ports in travel order.
        List<PortData> portsUsed = path.stream()
                .filter(portMap::containsKey)
                .map(portMap::get)
                .collect(Collectors.toList());


        return new RouteResult(
                new Location(playerX, playerZ),
                portsUsed,
                new Location(goalX, goalZ)
        );
    }

    // Check if two ports share the same group
    private static boolean sharesGroup(PortData a, PortData b) {
        // Returns on the first common group name; a port with no groups shares a group with no
        // other port.
        for (String groupA : a.getGroups()) {
            for (String groupB : b.getGroups()) {
                if (groupA.equals(groupB)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Dijkstra's shortest path algorithm
    public static List<String> dijkstra(WeightedGraph graph, String start, String end) {
        // Orders entries by queued cost, so the cheapest tentative node is polled first.
        PriorityQueue<Node> pq = new PriorityQueue<>(Comparator.comparingInt(n -> n.cost));
        Map<String, Integer> distances = new HashMap<>();
        Map<String, String> previous = new HashMap<>();
        Set<String> visited = new HashSet<>();

        // Only nodes listed by getNodes() get a distance entry, so every edge target must also be
        // a node of the graph.
        for (String node : graph.getNodes().keySet()) {
            distances.put(node, Integer.MAX_VALUE);
        }
        distances.put(start, 0);

        pq.add(new Node(start, 0));

        while (!pq.isEmpty()) {
            Node current = pq.poll();
            // A node can be queued several times with different costs; entries polled after its
            // first are stale and skipped.
            if (visited.contains(current.name)) continue;
            visited.add(current.name);

            // Stopping here is sound because, with non-negative weights, the first time end leaves
            // the queue its distance is final.
            if (current.name.equals(end)) break;

            for (Edge edge : graph.getNodes().get(current.name)) {
                if (visited.contains(edge.target)) continue;
                int newDistance = distances.get(current.name) + edge.weight;
                if (newDistance < distances.get(edge.target)) {
                    distances.put(edge.target, newDistance);
                    previous.put(edge.target, current.name);
                    pq.add(new Node(edge.target, newDistance));
                }
            }
        }

        List<String> path = new ArrayList<>();
        // Walks previous back from end. If end was never reached it has no predecessor and the
        // path is just [end]; if start equals end the path is [start].
        for (String step = end; step != null; step = previous.get(step)) {
            path.add(step);
        }
        Collections.reverse(path);

        return path;
    }

    // Node for Dijkstra's algorithm
    static class Node {

        /**
         * cost is the tentative distance at the time of queuing and may be stale by the time the
         * entry is polled.
         */
        String name;
        int cost;

        public Node(String name, int cost) {
            this.name = name;
            this.cost = cost;
        }

    }

}
