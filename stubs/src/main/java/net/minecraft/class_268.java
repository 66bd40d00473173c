// Stand-in for Minecraft 1.21.5 (intermediary names): Team, with its prefix.
package net.minecraft;

public class class_268 {
    private final String name;
    public final class_2561 prefix;

    public class_268(String name, class_2561 prefix) {
        this.name = name;
        this.prefix = prefix;
    }

    public String method_1197() { return name; }
}
