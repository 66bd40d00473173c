// Stand-in for Minecraft 1.21.5 (intermediary names): Window; its handle is any non-zero number, as GLFW only reads keys with it.
package net.minecraft;

public class class_1041 {
    public long method_4490() { return 1L; }
}
