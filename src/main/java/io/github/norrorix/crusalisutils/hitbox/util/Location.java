/*
 * Immutable x and z coordinate pair whose toString prints it as a two-element array, such as [1.0,
 * 2.0].
 */
package io.github.norrorix.crusalisutils.hitbox.util;

import java.util.Arrays;

public class Location {
    public final double x, z;
    public Location(double x, double z) {
        this.x = x;
        this.z = z;
    }
    @Override
    public String toString() {
        return Arrays.toString(new double[]{x, z});
    }
}
