// Stand-in for Minecraft 1.21.5 (intermediary names): OtherClientPlayerEntity.
package net.minecraft;

public class class_745 extends class_1657 {
    public class_745(String name) { super(name); }
}
