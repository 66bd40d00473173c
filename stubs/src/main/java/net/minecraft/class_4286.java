// Stand-in for Minecraft 1.21.5 (intermediary names): CheckboxWidget.
package net.minecraft;

public class class_4286 extends class_339 {
    private boolean checked;
    private final class_8931 callback;

    private class_4286(class_2561 message, boolean checked, class_8931 callback) {
        super(message);
        this.checked = checked;
        this.callback = callback;
    }

    /**
     * The text renderer is ignored, where the game uses it to size the checkbox to its label.
     */
    public static class_8930 method_54787(class_2561 message, class_327 textRenderer) { return new class_8930(message); }

    public boolean method_20372() { return checked; }

    @Override
    public void method_25306() {
        checked = !checked;
        // A null callback is skipped here; the game's builder defaults to an empty callback
        // instead.
        if (callback != null) callback.onValueChange(this, checked);
    }

    @Override
    public String toString() { return (checked ? "[x] " : "[ ] ") + method_25369().getString(); }

    public interface class_8931 {
        void onValueChange(class_4286 checkbox, boolean checked);
    }

    public static class class_8930 {
        private final class_2561 message;
        private boolean checked;
        private class_8931 callback;

        private class_8930(class_2561 message) { this.message = message; }

        /** Placement is not drawn by the stand-in. */
        public class_8930 method_54789(int x, int y) { return this; }

        public class_8930 method_54794(boolean checked) {
            this.checked = checked;
            return this;
        }

        public class_8930 method_54791(class_8931 callback) {
            this.callback = callback;
            return this;
        }

        public class_4286 method_54788() { return new class_4286(message, checked, callback); }
    }
}
