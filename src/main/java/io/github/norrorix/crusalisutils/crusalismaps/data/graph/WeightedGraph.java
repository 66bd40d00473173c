/*
 * Maps each node name to its list of weighted edges. addNode uses putIfAbsent, so adding a node
 * twice keeps its existing edges.
 */
package io.github.norrorix.crusalisutils.crusalismaps.data.graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeightedGraph {
    private final Map<String, List<Edge>> nodes = new HashMap<>();

    public void addNode(String node) {
        nodes.putIfAbsent(node, new ArrayList<>());
    }

    /**
     * Both nodes must already be added, or get returns null and add throws. Each call stores one
     * edge in each direction, and repeating a call adds duplicate edges.
     */
    public void addEdge(String node1, String node2, int weight) {
        nodes.get(node1).add(new Edge(node2, weight));
        nodes.get(node2).add(new Edge(node1, weight)); // For undirected graphs, remove if directed
    }

    public Map<String, List<Edge>> getNodes() {
        return nodes;
    }
}
