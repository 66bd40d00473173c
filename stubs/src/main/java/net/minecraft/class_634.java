// Stand-in for Minecraft 1.21.5 (intermediary names): ClientPlayNetworkHandler; what is sent to the server is printed.
package net.minecraft;

public class class_634 {
    public void method_45729(String message) { System.out.println("[sent] " + message); }

    public void method_45730(String command) { System.out.println("[sent] /" + command); }
}
