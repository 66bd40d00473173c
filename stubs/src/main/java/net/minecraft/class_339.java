// Stand-in for Minecraft 1.21.5 (intermediary names): ClickableWidget, pressed by its label.
package net.minecraft;

public abstract class class_339 {
    private final class_2561 message;

    protected class_339(class_2561 message) { this.message = message; }

    public class_2561 method_25369() { return message; }

    public abstract void method_25306();

    @Override
    public String toString() { return "[" + message.getString() + "]"; }
}
