/*
 * Builds an options screen with a toggle for CSConfig.disruptorReturns, a slider for
 * CSConfig.soldierPace and a done button, all laid out in method_25426 around a point just above
 * the screen centre. Every change is written to CSConfig and saved at once, and a pace change is
 * also pushed through CSGameRules.setPace when the client has a server object. extractRenderState
 * draws the title and a wrapped note at positions worked out from the same x and y as the widgets.
 * Closing the screen returns to the screen that opened this one.
 */
package com.zenlalix.claysoldiers.client.compat.modmenu;

import com.zenlalix.claysoldiers.CSConfig;
import com.zenlalix.claysoldiers.CSGameRules;
import com.zenlalix.claysoldiers.port.client.GuiGraphicsExtractor;
import com.zenlalix.claysoldiers.port.client.Screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_7919;
import net.minecraft.server.MinecraftServer;

/**
 * The mod's options screen: a toggle for disruptor returns and a slider for the soldier pace.
 * Both are saved to {@link CSConfig}; the pace is also written to the game rule of the
 * integrated server, when there is one.
 */
@Environment(EnvType.CLIENT)
public class ClaySoldiersConfigScreen extends Screen {

    private static final int WIDTH = 220;
    /**
     * Slider output is rounded to multiples of this value, so the pace moves in steps of 5.
     */
    private static final int PACE_STEP = 5;

    private final class_437 parent;

    public ClaySoldiersConfigScreen(class_437 parent) {
        super(class_2561.method_43471("claysoldiers.config.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // The same x and y formulas are repeated in extractRenderState, so change both together or
        // the title and note drift away from the widgets; the rows sit with the toggle at y, the
        // slider at y+24, the note at y+54 and the done button at y+94.
        int x = field_22789 / 2 - WIDTH / 2;
        // The rows stand between the title and the note, roughly centred.
        int y = field_22790 / 2 - 42;

        method_37063(class_4185.method_46430(returnsLabel(), button -> {
                    CSConfig.disruptorReturns = !CSConfig.disruptorReturns;
                    CSConfig.save();
                    // returnsLabel reads the CSConfig value, so the label must be rebuilt after
                    // the flip above to show the new state.
                    button.method_25355(returnsLabel());
                }).method_46434(x, y, WIDTH, 20)
                .method_46436(class_7919.method_47407(
                        class_2561.method_43471("claysoldiers.config.disruptor_returns.tooltip")))
                .method_46431());

        class_357 pace = new class_357(x, y + 24, WIDTH, 20, paceLabel(), toSlider(CSConfig.soldierPace)) {
            @Override
            protected void method_25346() {
                // paceLabel reads CSConfig.soldierPace rather than the slider position, so the
                // label shows the last value stored by method_25344.
                method_25355(paceLabel());
            }

            @Override
            protected void method_25344() {
                int percent = fromSlider(field_22753);
                // Many slider positions round to the same percent, so the config is saved and the
                // game rule set only when the rounded value actually changes.
                if (percent != CSConfig.soldierPace) {
                    CSConfig.soldierPace = percent;
                    CSConfig.save();
                    // When method_1576 gives null, no game rule is written, but the pace is still
                    // saved to CSConfig.
                    MinecraftServer server = field_22787.method_1576();
                    if (server != null) {
                        CSGameRules.setPace(server, percent);
                    }
                }
            }
        };
        pace.method_47400(class_7919.method_47407(
                class_2561.method_43471("claysoldiers.config.soldier_pace.tooltip")));
        method_37063(pace);

        method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
                .method_46434(x, y + 94, WIDTH, 20).method_46431());
    }

    private static class_2561 returnsLabel() {
        return class_5244.method_32700(class_2561.method_43471("claysoldiers.config.disruptor_returns"),
                class_5244.method_36134(CSConfig.disruptorReturns));
    }

    private static class_2561 paceLabel() {
        return class_5244.method_32700(class_2561.method_43471("claysoldiers.config.soldier_pace"),
                class_2561.method_43470(CSConfig.soldierPace + "%"));
    }

    // The slider spans 10% to 200%.
    private static double toSlider(int percent) {
        // Maps the percent linearly onto 0 to 1; for bounds of 10 and 200, a pace of 100 sits at
        // 90/190, about 0.47.
        return (percent - CSConfig.PACE_MIN) / (double) (CSConfig.PACE_MAX - CSConfig.PACE_MIN);
    }

    private static int fromSlider(double value) {
        double percent = CSConfig.PACE_MIN + value * (CSConfig.PACE_MAX - CSConfig.PACE_MIN);
        // For bounds of 10 and 200, a slider value of 0.5 gives 105, and 105/5 = 21 rounds to 21,
        // so 105; a value of 0.52 gives 108.8, and 21.76 rounds to 22, so 110.
        return (int) Math.round(percent / PACE_STEP) * PACE_STEP;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        int x = field_22789 / 2 - WIDTH / 2;
        int y = field_22790 / 2 - 42;
        graphics.centeredText(field_22793, field_22785, field_22789 / 2, y - 30, 0xFFFFFFFF);
        graphics.textWithWordWrap(field_22793,
                class_2561.method_43471("claysoldiers.config.server_note"),
                x, y + 54, WIDTH, 0xFFA0A0A0);
    }

    @Override
    public void method_25419() {
        // The done button also ends here, so both ways out return to parent.
        field_22787.method_1507(parent);
    }
}
