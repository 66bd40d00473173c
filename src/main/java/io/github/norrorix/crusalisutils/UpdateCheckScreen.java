/*
 * Shows an out-of-date notice with the latest version from CrusalisUtils.latestVersion, a "Don't
 * show me again" checkbox and two buttons. Both buttons end in method_25419, which hands null to
 * the client's method_1507 and, if the checkbox is ticked, saves showUpdateScreen as false.
 * CrusalisUtils only registers its update hook while that flag is true, so the notice stops
 * appearing from the next launch.
 */
package io.github.norrorix.crusalisutils;

import io.github.norrorix.crusalisutils.clothconfig.ModConfig;

import me.shedaniel.autoconfig.AutoConfig;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_4286;
import net.minecraft.class_437;

public class UpdateCheckScreen extends class_437 {

    private class_4185 downloadsButton,closeButton;
    private class_4286 checkbox;

    public UpdateCheckScreen() {
        super(class_2561.method_43470("Startup Screen"));
    }

    @Override
    protected void method_25426() {

        // Every widget and text line is placed as an offset from this midpoint.
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // Checkbox for "Don't show again"
        checkbox = class_4286.method_54787(class_2561.method_43470("Don't show me again"), field_22793)
                .method_54789(centerX - 60, centerY - 10) // Position it slightly above center
                .method_54794(false)
                .method_54791((checkbox, checked) -> {

                }).method_54788();
        this.method_37063(checkbox);

        // Opens the downloads page and then closes the screen, so the checkbox choice is saved on
        // this path too.
        downloadsButton = class_4185.method_46430(class_2561.method_43470("Take me to the downloads!"), (btn) -> {
            class_156.method_668().method_670("https://modrinth.com/mod/crusalis-utils/versions");
            this.method_25419();
        }).method_46434(centerX + 20, centerY + 40, 150, 20).method_46431();
        this.method_37063(downloadsButton);

        // Close spans centerX-170 to centerX-20 and downloads spans centerX+20 to centerX+170,
        // leaving a 40-pixel gap centred on the screen.
        closeButton = class_4185.method_46430(class_2561.method_43470("Close"), (btn) -> {
            this.method_25419();
        }).method_46434(centerX - 170, centerY + 40, 150, 20).method_46431();
        this.method_37063(closeButton);
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public void method_25419() {
        // If field_22787 is null, nothing happens and the checkbox choice is not saved.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(null);


            // The checkbox is only read here, because its change callback is empty.
            if(checkbox.method_20372()) {
                ModConfig config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();
                config.showUpdateScreen = false;
                AutoConfig.getConfigHolder(ModConfig.class).save();
            }
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        int centerX = this.field_22789 / 2;
        int y = this.field_22790 / 2 - 70;

        String message = "Crusalis utils is not up to date";
        String messageYellow = "Latest version is: " + CrusalisUtils.latestVersion;

        context.method_25300(this.field_22793, message, centerX, y - 20, 0xFFFFFF);
        context.method_25300(this.field_22793, messageYellow, centerX, y, 0xFFFF00);

    }

}
