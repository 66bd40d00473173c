/*
 * Names the kind of player ping; PlayerCoordSharing picks its initials and colour from it.
 */
package io.github.norrorix.crusalisutils.waypoints.waypointutils;

public enum PingType {
    REGULAR,
    ENEMY,
    VEHICLE
}
