/*
 * Holds a single link to a target named by a string, with a fixed integer weight.
 */
package io.github.norrorix.crusalisutils.crusalismaps.data.graph;

public class Edge {
    public final String target;
    public final int weight;

    public Edge(String target, int weight) {
        this.target = target;
        this.weight = weight;
    }
}
