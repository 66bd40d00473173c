// Stand-in for Minecraft 1.21.5 (intermediary names): KeyBinding.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private int timesPressed;
    private boolean pressed;

    public class_304(String translationKey, int code, String category) { this.translationKey = translationKey; }

    public String method_1431() { return translationKey; }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public boolean method_1434() { return pressed; }

    public void method_23481(boolean pressed) {
        // Counting a press here differs from the game, whose setter only sets the pressed state
        // and counts presses elsewhere.
        if (pressed) timesPressed++;
        this.pressed = pressed;
    }
}
