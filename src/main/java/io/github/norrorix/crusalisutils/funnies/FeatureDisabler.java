package io.github.norrorix.crusalisutils.funnies;

import io.github.norrorix.crusalisutils.CrusalisUtils;

public class FeatureDisabler {

    private static final String DISABLE_STRING = "[EPIC DISABLER???]disableFeature";

    /**
     * Checks if the message contains the disable string and disables a feature if it does.
     * If this returns true, it  means that the message does not contain the disable string and can be displayed.
     */
    public static boolean checkDisableString(String message) {

        if (!message.contains(DISABLE_STRING)) {
            return true;
        }

        if (message.contains("positionPingsDisabled")) {
            CrusalisUtils.positionPingsDisabled = true;
            CrusalisUtils.LOGGER.info("Position pings disabled");
            return false;
        }
        if (message.contains("locationSharingDisabled")) {
            CrusalisUtils.locationSharingDisabled = true;
            CrusalisUtils.LOGGER.info("Location sharing disabled");
            return false;
        }
        if (message.contains("hitboxColoursDisabled")) {
            CrusalisUtils.hitboxColoursDisabled = true;
            CrusalisUtils.LOGGER.info("Hitbox colours disabled");
            return false;
        }
        if (message.contains("flagToWaypointDisabled")) {
            CrusalisUtils.flagToWaypointDisabled = true;
            CrusalisUtils.LOGGER.info("Flag to waypoint disabled");
            return false;
        }

        return true;
    }
}
