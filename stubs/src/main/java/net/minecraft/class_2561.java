// Stand-in for Minecraft 1.21.5 (intermediary names): Text, a literal with siblings; toString follows the game's form.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2561 {
    private final String text;
    private final List<class_2561> siblings = new ArrayList<>();

    private class_2561(String text) { this.text = text; }

    public static class_2561 method_43470(String text) { return new class_2561(text); }
    /**
     * A null text is kept here and getString then throws, while the game's Text.of gives an empty
     * text for null.
     */
    public static class_2561 method_30163(String text) { return new class_2561(text); }

    /** Styles are not drawn by the stand-in. */
    public class_2561 method_27692(class_124 formatting) { return this; }
    public class_2561 method_27695(class_124... formattings) { return this; }

    public class_2561 method_27661() {
        class_2561 copy = new class_2561(text);
        copy.siblings.addAll(siblings);
        return copy;
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public List<class_2561> method_10855() { return siblings; }

    public String getString() {
        StringBuilder builder = new StringBuilder(text);
        for (class_2561 sibling : siblings) builder.append(sibling.getString());
        return builder.toString();
    }

    @Override
    public String toString() {
        return "literal{" + text + "}" + (siblings.isEmpty() ? "" : "[siblings=" + siblings + "]");
    }
}
