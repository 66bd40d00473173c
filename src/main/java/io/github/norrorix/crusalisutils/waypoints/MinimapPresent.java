/*
 * Enum constants naming two minimap integrations, XAREOS and JOURNEYMAP.
 */
package io.github.norrorix.crusalisutils.waypoints;

public enum MinimapPresent {
    XAREOS,
    JOURNEYMAP
}
