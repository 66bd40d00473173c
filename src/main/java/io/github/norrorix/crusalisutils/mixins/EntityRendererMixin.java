/*
 * Replaces the renderer's hitbox construction at its head. A part-list builder is obtained from
 * PHHelpers for the entity and filled by the shadowed renderer method. A vector is then read from
 * the entity at the same partialTicks, and its three components plus the built parts become the
 * returned class_10933, so the original body never runs.
 */
package io.github.norrorix.crusalisutils.mixins;

import com.google.common.collect.ImmutableList;

import io.github.norrorix.crusalisutils.hitbox.util.PHHelpers;

import net.minecraft.class_10932;
import net.minecraft.class_10933;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_897.class)
public abstract class EntityRendererMixin<T extends class_1297> {

    @Shadow
    protected abstract void method_68827(T entity, ImmutableList.Builder<class_10932> parts, float partialTicks);


    /**
     * Must be cancellable, or setReturnValue would throw instead of replacing the result.
     */
    @Inject(
            method = "createHitbox",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onCreateHitbox(
            T entity,
            float partialTicks,
            boolean green,
            CallbackInfoReturnable<class_10933> cir
    ) {
        ImmutableList.Builder<class_10932> parts = PHHelpers.createBuilder(entity);
        // Fills the builder before build() is called below, since an ImmutableList builder yields
        // only what was added by then.
        this.method_68827(entity, parts, partialTicks);
        class_243 vec3 = entity.method_5828(partialTicks);
        cir.setReturnValue(
                new class_10933(vec3.field_1352, vec3.field_1351, vec3.field_1350, parts.build())
        );
    }
}
