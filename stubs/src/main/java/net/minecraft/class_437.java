// Stand-in for Minecraft 1.21.5 (intermediary names): Screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    private final class_2561 title;
    public final List<class_339> children = new ArrayList<>();
    protected class_310 field_22787;
    protected int field_22789;
    protected int field_22790;
    /**
     * Made fresh for each screen here, where the game takes the client's renderer during init.
     */
    protected final class_327 field_22793 = new class_327();

    protected class_437(class_2561 title) { this.title = title; }

    public class_2561 method_25440() { return title; }

    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    /**
     * Only the children list gets the widget; the game also adds it to the drawable and selectable
     * lists.
     */
    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public boolean method_25422() { return true; }

    public void method_25419() { field_22787.method_1507(null); }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) System.out.println("[draw] " + child);
    }
}
