// Stand-in for Minecraft 1.21.5 (intermediary names): DrawContext; drawn text is printed.
package net.minecraft;

public class class_332 {
    private final class_4587 matrices = new class_4587();
    private final int width;

    public class_332(int width) { this.width = width; }

    public int method_51421() { return width; }

    public class_4587 method_51448() { return matrices; }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        System.out.println("[draw] " + text);
    }
}
