// Stand-in for Minecraft 1.21.5 (intermediary names): ProjectileUtil; the entity on the ray is the one the host says the player looks at.
package net.minecraft;

import java.util.function.Predicate;

public class class_1675 {
    public static class_3966 method_18075(class_1297 entity, class_243 min, class_243 max, class_238 box, Predicate<class_1297> predicate, double maxDistance) {
        return class_310.method_1551().target instanceof class_3966 hit && predicate.test(hit.method_17782()) ? hit : null;
    }
}
