// Stand-in for Minecraft 1.21.5 (intermediary names): Items, by their game ids.
package net.minecraft;

import java.util.List;

public class class_1802 {
    public static final class_1792 field_8787 = new class_1792("diamond_ore");
    public static final class_1792 field_8775 = new class_1792("gold_ore");
    public static final class_1792 field_8599 = new class_1792("iron_ore");
    public static final class_1792 field_8713 = new class_1792("coal");
    public static final class_1792 field_20391 = new class_1792("stone");
    public static final class_1792 field_20412 = new class_1792("cobblestone");
    public static final class_1792 field_28866 = new class_1792("deepslate");
    public static final class_1792 field_29025 = new class_1792("cobbled_deepslate");
    private static final List<class_1792> ALL = List.of(field_8787, field_8775, field_8599, field_8713, field_20391, field_20412, field_28866, field_29025);

    /**
     * An unknown id gives a new item on each call, so the identity check in method_31574 never
     * matches two such items.
     */
    public static class_1792 byId(String id) {
        return ALL.stream().filter(item -> item.id().equals(id)).findFirst().orElseGet(() -> new class_1792(id));
    }
}
