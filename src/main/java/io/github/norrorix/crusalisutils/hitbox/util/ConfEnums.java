/*
 * Holds four nested enums of fixed option values that configuration code can choose among; the
 * constants carry no fields or behavior.
 */
package io.github.norrorix.crusalisutils.hitbox.util;

public class ConfEnums {
    public enum PlayerListTypes {
        DISABLED,
        ENEMY,
        FRIEND,
        CYCLE
    }

    public enum FlagLimiter {
        DISABLED,
        WITHIN,
        OUT_OF
    }

    public enum HitboxDetectionType {
        PREFIX_AND_NAME,
        PREFIX,
        NAME,
        MAP_DATA,
        ALL_OF_THEM
    }

    public enum ScoreBoardRotation {
        OFF,
        RIGID,
        SMOOTH
    }
}
