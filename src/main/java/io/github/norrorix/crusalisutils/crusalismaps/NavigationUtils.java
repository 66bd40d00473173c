/*
 * Gives the straight-line distance in the x–z plane; for example, (0,0) to (3,4) gives 5.
 */
package io.github.norrorix.crusalisutils.crusalismaps;

public class NavigationUtils {
    public static double calculateDistance(double x1, double z1, double x2, double z2) {
        return Math.hypot(x2 - x1, z2 - z1);
    }
}
