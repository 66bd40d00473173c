// Stand-in for Minecraft 1.21.5 (intermediary names): Session.
package net.minecraft;

public class class_320 {
    private final String username;

    public class_320(String username) { this.username = username; }

    public String method_1676() { return username; }
}
