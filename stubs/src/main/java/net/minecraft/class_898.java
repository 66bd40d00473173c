// Stand-in for Minecraft 1.21.5 (intermediary names): EntityRenderDispatcher; hitboxes are shown or hidden as F3+B would.
package net.minecraft;

public class class_898 {
    public boolean hitboxes;

    public boolean method_3958() { return hitboxes; }
}
