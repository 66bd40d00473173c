package io.github.norrorix.crusalisutils.mixins;

import io.github.norrorix.crusalisutils.PlayerGlow;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_310.class)
public class PlayerGlowMixin {

    /**
     * A player whose name PlayerGlow reports is drawn with the outline; everything else keeps the
     * game's own answer.
     */
    @Inject(method = "hasOutline", at = @At("HEAD"), cancellable = true)
    private void onHasOutline(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        if (entity instanceof class_1657 && PlayerGlow.isPlayerGlowing(entity.method_5477().getString())) {
            cir.setReturnValue(true);
        }
    }
}
