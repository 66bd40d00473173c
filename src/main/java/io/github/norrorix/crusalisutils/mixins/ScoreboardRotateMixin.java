package io.github.norrorix.crusalisutils.mixins;

import io.github.norrorix.crusalisutils.clothconfig.ModConfig;
import io.github.norrorix.crusalisutils.hitbox.util.ConfEnums;
import io.github.norrorix.crusalisutils.initialisation.binds.Binds;

import me.shedaniel.autoconfig.AutoConfig;

import net.minecraft.class_266;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class ScoreboardRotateMixin {

    /**
     * The config object is fetched once per instance and reused on every render.
     */
    @Unique
    ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();
    /**
     * Mixin to modify the rotation of the scoreboard sidebar.
     * Pushes the sidebar's matrices and rotates them around the configured center point by the player's yaw,
     * unless the tab key is held.
     */
    @Inject(method = "renderScoreboardSidebar(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/scoreboard/ScoreboardObjective;)V", at = @At("HEAD"))
    private void onScoreboardRender(class_332 context, class_266 objective, CallbackInfo ci) {
        class_4587 matrices = context.method_51448();
        // The X offset is measured from the right edge, so width 854 with centerX 100 gives 754.
        int centerX = (context.method_51421() - config.advancedScoreBoardRotation.centerX);
        int centerY = config.advancedScoreBoardRotation.centerY;

        class_310 client = class_310.method_1551();
        // getPlayerYaw dereferences field_1724, so this returns early while it is null.
        if (client.field_1724 == null) return;
        float playerYaw = getPlayerYaw(client);

        // Apply rotation around the specified center point
        matrices.method_22903();
        matrices.method_46416(centerX, centerY, 0); // Translate to center point
        matrices.method_22907(class_7833.field_40718.rotation((float) Math.toRadians(playerYaw))); // Rotate
        matrices.method_46416(-centerX, -centerY, 0); // Translate back
    }
    @Unique
    private float getPlayerYaw(class_310 client) {
        // If tab is pressed or MinimapStyle is OFF, use default rotation (0)
        if (Binds.tabPressed || config.rotateMinimapStyle.equals(ConfEnums.ScoreBoardRotation.OFF)) {
            // A yaw of zero gives a rotation by zero radians, so the sidebar stays upright.
            return 0.0f;
        }

        // Get player's yaw
        float playerYaw = client.field_1724.method_36454();

        // Handle different minimap styles
        if (config.rotateMinimapStyle.equals(ConfEnums.ScoreBoardRotation.RIGID)) {
            // Snap to nearest cardinal direction (0, 90, 180, 270)
            playerYaw = getAbsoluteYaw(playerYaw);
        }

        // Dynamic style: continuously update rotation to match player
        return playerYaw; // Return player yaw directly
    }

    @Inject(method = "renderScoreboardSidebar(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/scoreboard/ScoreboardObjective;)V", at = @At("RETURN"))
    private void onScoreboardRenderEnd(class_332 context, class_266 objective, CallbackInfo ci) {
        // Pops what the HEAD inject pushed, which it does whenever the player is present.
        if (class_310.method_1551().field_1724 != null) context.method_51448().method_22909();
    }

    /**
     * Example: yaw -100 becomes 260, reverses to 80 and snaps to 90; yaw 350 stays 350, reverses
     * to 170 and snaps to 180.
     */
    @Unique
    private float getAbsoluteYaw(float yaw) {
        yaw %= 360; // Normalize to -360 to +360
        if (yaw < 0) yaw += 360; // Normalize to 0-360

        // Reverse direction
        float absoluteYaw = (yaw + 180) % 360;

        // Snap to nearest cardinal direction
        if (absoluteYaw >= 315 || absoluteYaw < 45) return 0;
        // Exact boundaries go to the higher sector: 45 gives 90, 135 gives 180, and 315 gives 0.
        if (absoluteYaw >= 45 && absoluteYaw < 135) return 90;
        if (absoluteYaw >= 135 && absoluteYaw < 225) return 180;
        return 270;
    }
}
