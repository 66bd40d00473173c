/*
 * Builds the hitbox boxes drawn for an entity, with coordinates relative to the entity's own
 * position. getEntityHitbox turns the entity's bounding box into one colored box, using the
 * configured item color for class_1542 entities and ColorUtil otherwise, and returns null for
 * class_1510 entities. createBuilder adds that box and, when method_5854 returns another entity, a
 * thin yellow slab placed at that entity's offset.
 */
package io.github.norrorix.crusalisutils.hitbox.util;

import com.google.common.collect.ImmutableList;

import io.github.norrorix.crusalisutils.CrusalisUtils;

import java.awt.Color;

import net.minecraft.class_10932;
import net.minecraft.class_1297;
import net.minecraft.class_1510;
import net.minecraft.class_1542;
import net.minecraft.class_238;
import net.minecraft.class_243;

public interface PHHelpers {

    static float clampColor(int i) {
        // Scales a 0–255 channel to 0–1 and clamps it: 128 gives about 0.502, 300 gives 1.0 and -5
        // gives 0.0.
        return Math.min(1.0f, Math.max(0.0f, i / 255.0f));
    }


    static <T extends class_1297> ImmutableList.Builder<class_10932> createBuilder(T entity) {
        final ImmutableList.Builder<class_10932> builder = new ImmutableList.Builder<>();
        final class_10932 box = getEntityHitbox(entity);
        // A null box is skipped, so the list may hold only the slab or nothing.
        if (box != null) builder.add(box);
        final class_1297 vehicle = entity.method_5854();
        if (vehicle != null) {
            // Half the narrower width, so widths 0.6 and 1.4 give 0.3 and the slab fits inside
            // both.
            final float halfWidth = Math.min(vehicle.method_17681(), entity.method_17681()) / 2.0f;
            final float thickness = 1f / 16f;
            // Subtracting the entity's position puts the slab in the same relative frame as the
            // main box.
            final class_243 offset = vehicle.method_52538(entity).method_1020(entity.method_19538());
            final class_10932 vehicleHitbox = new class_10932(
                    offset.field_1352 - halfWidth, offset.field_1351, offset.field_1350 - halfWidth,
                    offset.field_1352 + halfWidth, offset.field_1351 + thickness, offset.field_1350 + halfWidth, 1.0f, 1.0f, 0.0f);
            builder.add(vehicleHitbox);
        }

        return builder;
    }


    static <T extends class_1297> class_10932 getEntityHitbox(T entity) {
        if (entity instanceof class_1510) return null;

        final class_238 entityBox = entity.method_5829();

        final Color color;
        if (entity instanceof class_1542) {
            color = new Color(CrusalisUtils.config.misc.item.color);
        } else {
            color = ColorUtil.getEntityColor(entity);
        }

        // Each corner minus the entity's position gives a relative offset; a minX of 10.2 with
        // entity x 10.5 becomes -0.3.
        final class_10932 hitBox = new class_10932(
                (entityBox.field_1323 - entity.method_23317()), entityBox.field_1322 - entity.method_23318(), (entityBox.field_1321 - entity.method_23321()),
                (entityBox.field_1320 - entity.method_23317()), entityBox.field_1325 - entity.method_23318(), (entityBox.field_1324 - entity.method_23321()),
                clampColor(color.getRed()), clampColor(color.getGreen()), clampColor(color.getBlue()));

        // Going through Object keeps the check independent of the box type's static declaration;
        // full alpha is set only when the runtime object implements HitboxWithAlpha.
        if ((Object) hitBox instanceof HitboxWithAlpha alphaBox) {
            alphaBox.prettier_hitboxes_setAlpha(1.0f);
        }

        return hitBox;
    }

}
