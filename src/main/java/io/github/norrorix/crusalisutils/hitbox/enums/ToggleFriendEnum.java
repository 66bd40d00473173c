/*
 * Maps each relation action to its typed name and parses typed names back into actions.
 */
package io.github.norrorix.crusalisutils.hitbox.enums;

/**
 * The actions of /setPlayerRelation, each typed as its string name.
 */
public enum ToggleFriendEnum {
    FRIEND("friend"),
    ENEMY("enemy"),
    NEUTRAL("neutral");

    private final String stringName;

    ToggleFriendEnum(String stringName) {
        this.stringName = stringName;
    }

    public String getStringName() {
        return stringName;
    }

    /**
     * Scans the values in order. With ignoreCase set, "Friend" gives FRIEND; without it, "Friend"
     * throws. A null name or an unknown name also throws IllegalArgumentException.
     */
    public static ToggleFriendEnum fromString(String name, boolean ignoreCase) {
        for (ToggleFriendEnum value : values()) {
            if (ignoreCase ? value.stringName.equalsIgnoreCase(name) : value.stringName.equals(name)) return value;
        }
        throw new IllegalArgumentException("Unknown relation: " + name);
    }
}
