// Stand-in for Minecraft 1.21.5 (intermediary names): PlayerEntity; messages to the player are printed.
package net.minecraft;

public class class_1657 extends class_1297 {
    public boolean dead;
    private final class_1661 inventory = new class_1661();

    public class_1657(String name) { super(name); }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[actionbar] " : "[chat] ") + message.getString());
    }

    public class_1661 method_31548() { return inventory; }

    public boolean method_29504() { return dead; }
}
