package io.github.norrorix.crusalisutils.crusalismaps;

/**
 * How a territory stands to the client player's nation.
 */
public enum NODES_RELATION {
    OWN,
    ALLY,
    ENEMY,
    NEUTRAL
}
