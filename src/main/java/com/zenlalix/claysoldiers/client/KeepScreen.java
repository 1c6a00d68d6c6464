/*
 * Draws the keep's container screen from values read off field_2797: team, keep and wall health,
 * the spawning and throwing flags, and slot contents. Button presses go back as ids 0, 1 and 2.
 * The background pass blits the panel, a team-tinted health bar, one pip per wall section, the
 * flag and faded hints for empty slots. The tooltip pass picks at most one hover text, taking the
 * first region that matches. Buttons are built in method_25426 and relabelled from method_37432,
 * but only when the packed spawning, team and throwing state differs from the last one applied.
 */
package com.zenlalix.claysoldiers.client;

import com.zenlalix.claysoldiers.CSIds;
import com.zenlalix.claysoldiers.CSItems;
import com.zenlalix.claysoldiers.SoldierTeam;
import com.zenlalix.claysoldiers.block.ClayNexusBlockEntity;
import com.zenlalix.claysoldiers.block.Fortress;
import com.zenlalix.claysoldiers.entity.ClaySoldierEntity;
import com.zenlalix.claysoldiers.menu.KeepMenu;
import com.zenlalix.claysoldiers.menu.KeepScreenLayout;
import com.zenlalix.claysoldiers.mount.MountKind;
import com.zenlalix.claysoldiers.port.client.AbstractContainerScreen;
import com.zenlalix.claysoldiers.port.client.GuiGraphicsExtractor;
import com.zenlalix.claysoldiers.port.client.RenderPipelines;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2564;
import net.minecraft.class_2960;
import net.minecraft.class_4185;
import net.minecraft.class_7919;

/**
 * Container screen of the nexus keep: garrison, mount, ammo and gear slots with
 * faded hints, the keep's and wall's health, and the spawn, throw and recall buttons.
 */
@Environment(EnvType.CLIENT)
public class KeepScreen extends AbstractContainerScreen<KeepMenu> {

    /** Items drawn faded in empty slots to show what belongs there. */
    private static final class_1799 DOLL_HINT =
            new class_1799(CSItems.dollFor(SoldierTeam.CLAY));
    /**
     * The mount hint uses the horse's "clay" variant; the lookup runs during class initialisation,
     * so a missing variant fails there with the exception thrown by variant().
     */
    private static final class_1799 MOUNT_HINT = new class_1799(
            CSItems.mountDoll(MountKind.HORSE, variant(MountKind.HORSE, "clay")));
    /**
     * Semi-transparent grey that faded() lays over each hint item.
     */
    private static final int HINT_FADE = 0xB08B8B8B;

    /**
     * Returns the position of the first variant whose id matches, which is the index passed to
     * mountDoll; for example, if "clay" is the third entry, it returns 2.
     */
    private static int variant(MountKind kind, String id) {
        MountKind.Variant[] variants = kind.variants();
        for (int i = 0; i < variants.length; i++) {
            if (variants[i].id().equals(id)) return i;
        }
        throw new IllegalStateException(kind + " has no variant " + id);
    }

    /**
     * The stack is drawn first, then a 16 by 16 fill covers the item area to dim it.
     */
    private static void faded(GuiGraphicsExtractor graphics, class_1799 item, int x, int y) {
        graphics.fakeItem(item, x, y);
        graphics.fill(x, y, x + 16, y + 16, HINT_FADE);
    }

    private static final class_2960 TEXTURE = CSIds.of("textures/gui/container/clay_nexus.png");

    private static final int GREY = 0xFFA4A8B8;

    private class_4185 spawnButton;
    private class_4185 throwButton;
    private class_4185 recallButton;
    /**
     * Packed button state last applied by updateButtons; -1 matches none of the real states 0 to
     * 7, so the first update always runs.
     */
    private int shown = -1;

    public KeepScreen(KeepMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title, KeepScreenLayout.WIDTH, KeepScreenLayout.HEIGHT);
        // Moves the inventory label to the layout's row instead of the superclass default.
        this.field_25270 = KeepScreenLayout.INVENTORY_LABEL_Y;
    }

    /**
     * A negative team means no team is set and gives GREY; otherwise a full alpha byte is OR'd
     * into the team colour so the tint is opaque.
     */
    private int teamColour() {
        int team = this.field_2797.team();
        return team < 0 ? GREY : 0xFF000000 | SoldierTeam.byOrdinal(team).colour();
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float a) {
        super.extractBackground(graphics, mouseX, mouseY, a);
        int x = this.field_2776;
        int y = this.field_2800;
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, x, y, 0, 0,
                KeepScreenLayout.WIDTH, KeepScreenLayout.HEIGHT, 256, 256);

        // The keep's health bar, tinted in the team colour.
        int maxHealth = Math.max(1, this.field_2797.maxHealth());
        // For a 50-pixel bar with health 30 and maximum 100, this gives 50 * 30 / 100 = 15 filled
        // pixels; negative health gives a negative width, which the check below skips.
        int filled = Math.round((float) (KeepScreenLayout.KEEP_BAR_W
                * Math.min(this.field_2797.health(), maxHealth)) / maxHealth);
        if (filled > 0) {
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE,
                    x + KeepScreenLayout.KEEP_BAR_X, y + KeepScreenLayout.KEEP_BAR_Y,
                    KeepScreenLayout.BAR_FILL_U, KeepScreenLayout.SPRITE_Y, filled, KeepScreenLayout.KEEP_BAR_H,
                    256, 256, teamColour());
        }

        // One dot per wall section, showing its stage.
        for (int i = 0; i < Fortress.SECTIONS; i++) {
            // Pips step by width plus gap, and the sprite's u moves 8 pixels per stage, so stage 2
            // reads the third sprite cell.
            int state = stage(this.field_2797.wall(i)); // 0 healthy, 1 cracked, 2 gone
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE,
                    x + KeepScreenLayout.WALL_PIPS_X + i * (KeepScreenLayout.WALL_PIP_W + KeepScreenLayout.WALL_PIP_GAP),
                    y + KeepScreenLayout.WALL_PIPS_Y,
                    KeepScreenLayout.PIP_U + state * 8, KeepScreenLayout.PIP_V,
                    KeepScreenLayout.WALL_PIP_W, KeepScreenLayout.WALL_PIP_H, 256, 256);
        }

        // Flag pole, with the flag raised while spawning is active.
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE,
                x + KeepScreenLayout.FLAG_X + 1,
                y + KeepScreenLayout.FLAG_Y,
                KeepScreenLayout.POLE_U, KeepScreenLayout.SPRITE_Y, KeepScreenLayout.POLE_W, KeepScreenLayout.FLAG_H,
                256, 256);
        // The cloth sits at FLAG_UP_Y while spawning is active and at FLAG_HALF_Y otherwise,
        // tinted like the health bar.
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE,
                x + KeepScreenLayout.FLAG_X + 1 + KeepScreenLayout.CLOTH_X,
                y + KeepScreenLayout.FLAG_Y + (this.field_2797.active()
                        ? KeepScreenLayout.FLAG_UP_Y : KeepScreenLayout.FLAG_HALF_Y),
                KeepScreenLayout.CLOTH_U, KeepScreenLayout.SPRITE_Y, KeepScreenLayout.CLOTH_W, KeepScreenLayout.CLOTH_H,
                256, 256, teamColour());

        // Faded hints in the empty slots.
        int team = this.field_2797.team();
        // With no team, the shared clay doll hint is reused; otherwise a new stack of that team's
        // doll is made on each frame.
        class_1799 dollHint = team < 0 ? DOLL_HINT
                : new class_1799(CSItems.dollFor(SoldierTeam.byOrdinal(team)));
        for (int i = 0; i < ClayNexusBlockEntity.GARRISON.length; i++) {
            // A hint is drawn only where method_7681 is false for the slot's stack, so filled
            // slots show their real item instead.
            if (!this.field_2797.method_7611(ClayNexusBlockEntity.GARRISON[i]).method_7681()) {
                faded(graphics, dollHint,
                        x + KeepScreenLayout.garrisonX(i), y + KeepScreenLayout.garrisonY(i));
            }
        }
        for (int i = 0; i < ClayNexusBlockEntity.MOUNTS.length; i++) {
            if (!this.field_2797.method_7611(ClayNexusBlockEntity.MOUNTS[i]).method_7681()) {
                faded(graphics, MOUNT_HINT,
                        x + KeepScreenLayout.mountX(i), y + KeepScreenLayout.MOUNT_Y);
            }
        }
        // Ammo and gear hints are sprites taken from the GUI texture at u 212 and 228, not items.
        if (!this.field_2797.method_7611(ClayNexusBlockEntity.SLOT_AMMO).method_7681()) {
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE,
                    x + KeepScreenLayout.AMMO_X, y + KeepScreenLayout.AMMO_Y,
                    212, KeepScreenLayout.GHOST_V, 16, 16, 256, 256);
        }
        // Gear slots form the range from GEAR0 up to, but not including, GEAR_END; i is the offset
        // into that range passed to gearX and gearY.
        for (int i = 0; i < ClayNexusBlockEntity.GEAR_END - ClayNexusBlockEntity.GEAR0; i++) {
            if (!this.field_2797.method_7611(ClayNexusBlockEntity.GEAR0 + i).method_7681()) {
                graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE,
                        x + KeepScreenLayout.gearX(i), y + KeepScreenLayout.gearY(i),
                        228, KeepScreenLayout.GHOST_V, 16, 16, 256, 256);
            }
        }
    }

    /** 0 while it stands sound, 1 from when it cracks, 2 once it is gone. */
    private static int stage(int health) {
        // Health of 0 or below is stage 2, 1 to 199 is stage 1, and 200 or above is stage 0; for
        // example, 150 gives 1.
        return health <= 0 ? 2 : health < 200.0F ? 1 : 0;
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.extractLabels(graphics, mouseX, mouseY);
        // Labels use panel-relative coordinates, whereas the background blits add the panel origin
        // themselves.
        graphics.text(this.field_22793, class_2561.method_43471("gui.claysoldiers.nexus.keep"),
                KeepScreenLayout.STATUS_LABEL_X, 62, 0xFF404040, false);
        graphics.text(this.field_22793, class_2561.method_43471("gui.claysoldiers.nexus.wall"),
                KeepScreenLayout.STATUS_LABEL_X, 73, 0xFF404040, false);
    }

    @Override
    protected void extractTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.extractTooltip(graphics, mouseX, mouseY);
        class_2561 tip = null;
        // Regions are tested in order (flag, keep bar, wall pips, then a hovered keep slot), and
        // only the first match sets tip.
        if (method_2378(KeepScreenLayout.FLAG_X, KeepScreenLayout.FLAG_Y,
                KeepScreenLayout.FLAG_W, KeepScreenLayout.FLAG_H, mouseX, mouseY)) {
            tip = class_2561.method_43471(this.field_2797.active()
                    ? "gui.claysoldiers.nexus.flag_up" : "gui.claysoldiers.nexus.flag_half");
        } else if (method_2378(7, 63,
                58, 7, mouseX, mouseY)) {
            tip = class_2561.method_43469("gui.claysoldiers.nexus.keep_health",
                    this.field_2797.health(), this.field_2797.maxHealth());
        } else if (method_2378(KeepScreenLayout.WALL_PIPS_X, KeepScreenLayout.WALL_PIPS_Y,
                56, KeepScreenLayout.WALL_PIP_H, mouseX, mouseY)) {
            // Counts wall sections per stage, using stage() as the index; for example, stages 0,
            // 0, 1 and 2 give counts of 2 sound, 1 cracked and 1 gone.
            int[] counts = new int[3];
            for (int i = 0; i < Fortress.SECTIONS; i++) {
                counts[stage(this.field_2797.wall(i))]++;
            }
            tip = class_2561.method_43469("gui.claysoldiers.nexus.wall_health",
                    counts[0], counts[1], counts[2]);
        } else if (this.field_2787 != null && !this.field_2787.method_7681()
                && this.field_2787.field_7874 < ClayNexusBlockEntity.SLOTS) {
            // Only non-empty slots with an index below SLOTS reach this branch; any keep slot that
            // is not garrison, mount or ammo is labelled as gear.
            int slot = this.field_2787.field_7874;
            tip = class_2561.method_43471(ClayNexusBlockEntity.isGarrison(slot)
                    ? "gui.claysoldiers.nexus.doll"
                    : ClayNexusBlockEntity.isMount(slot)
                            ? "gui.claysoldiers.nexus.mount"
                            : slot == ClayNexusBlockEntity.SLOT_AMMO
                                    ? "gui.claysoldiers.nexus.ammo"
                                    : "gui.claysoldiers.nexus.gear");
        }
        // When the chosen tip belongs to the hovered ammo slot, a second grey line lists every
        // throwable item's name, and both lines go out as one multi-line tooltip.
        if (tip != null && this.field_2787 != null && !this.field_2787.method_7681()
                && this.field_2787.field_7874 == ClayNexusBlockEntity.SLOT_AMMO) {
            // The ammo slot also lists the items that can be thrown.
            class_2561 fits = class_2561.method_43469("gui.claysoldiers.nexus.ammo_fits",
                    class_2564.method_10884(ClaySoldierEntity.throwables(),
                            rock -> new class_1799(rock).method_7964())).method_27692(class_124.field_1080);
            graphics.setComponentTooltipForNextFrame(this.field_22793, List.of(tip, fits),
                    mouseX, mouseY);
        } else if (tip != null) {
            graphics.setTooltipForNextFrame(this.field_22793, tip, mouseX, mouseY);
        }
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Buttons sit at the panel origin plus layout offsets; spawn and throw start with empty
        // text because updateButtons supplies their labels.
        this.spawnButton = this.method_37063(class_4185.method_46430(
                class_2561.method_43473(),
                button -> press(0))
                .method_46434(this.field_2776 + KeepScreenLayout.BUTTON_X,
                        this.field_2800 + KeepScreenLayout.SPAWN_BUTTON_Y,
                        KeepScreenLayout.SPAWN_BUTTON_W, KeepScreenLayout.BUTTON_H)
                .method_46431());
        // Recall keeps fixed text and a fixed tooltip; later only its field_22763 flag is toggled.
        this.recallButton = this.method_37063(class_4185.method_46430(
                class_2561.method_43471("gui.claysoldiers.nexus.recall"),
                button -> press(2))
                .method_46434(this.field_2776 + KeepScreenLayout.RECALL_X,
                        this.field_2800 + KeepScreenLayout.SPAWN_BUTTON_Y,
                        KeepScreenLayout.RECALL_W, KeepScreenLayout.BUTTON_H)
                .method_46436(class_7919.method_47407(
                        class_2561.method_43471("gui.claysoldiers.nexus.recall_tip")))
                .method_46431());
        this.throwButton = this.method_37063(class_4185.method_46430(
                class_2561.method_43473(),
                button -> press(1))
                .method_46434(this.field_2776 + KeepScreenLayout.BUTTON_X,
                        this.field_2800 + KeepScreenLayout.THROW_BUTTON_Y,
                        KeepScreenLayout.BUTTON_W, KeepScreenLayout.BUTTON_H)
                .method_46431());
        // This method creates new buttons while the menu state may still equal the last one shown,
        // so shown is reset to force updateButtons to label them.
        this.shown = -1;
        updateButtons();
    }

    private void press(int id) {
        // The press is sent with the menu's field_7763 and the button id (0 spawn, 1 throw, 2
        // recall); if either field is null, the press is dropped.
        if (this.field_22787 != null && this.field_22787.field_1761 != null) {
            this.field_22787.field_1761.method_2900(this.field_2797.field_7763, id);
        }
    }

    @Override
    protected void method_37432() {
        super.method_37432();
        // Polling here keeps labels in step with state that changes in the menu while the screen
        // stays open.
        updateButtons();
    }

    private void updateButtons() {
        boolean on = this.field_2797.active();
        boolean doll = this.field_2797.team() >= 0;
        boolean throwing = this.field_2797.throwing();
        // Bit 1 is spawning on, bit 2 is a team set, and bit 4 is throwing; for example, a team
        // set with throwing on and spawning off packs to 2 | 4 = 6.
        int state = (on ? 1 : 0) | (doll ? 2 : 0) | (throwing ? 4 : 0);
        if (state == this.shown) return; // the text is updated only when the state changes
        this.shown = state;

        // Spawn stays enabled while spawning is on even with no team, so a running spawn can still
        // be pressed; recall needs a team.
        this.spawnButton.field_22763 = on || doll;
        this.recallButton.field_22763 = doll;
        // Precedence is spawning on, then team set, then needs-doll, and the tooltip below follows
        // the same order.
        this.spawnButton.method_25355(class_2561.method_43471(on
                ? "gui.claysoldiers.nexus.spawning_on"
                : doll ? "gui.claysoldiers.nexus.spawning_off" : "gui.claysoldiers.nexus.needs_doll"));
        this.spawnButton.method_47400(class_7919.method_47407(class_2561.method_43471(on
                ? "gui.claysoldiers.nexus.spawning_on_tip"
                : doll ? "gui.claysoldiers.nexus.spawning_off_tip"
                        : "gui.claysoldiers.nexus.needs_doll_tip")));
        // The throw label and tooltip depend only on the throwing flag.
        this.throwButton.method_25355(class_2561.method_43471(throwing
                ? "gui.claysoldiers.nexus.throwing_on"
                : "gui.claysoldiers.nexus.throwing_off"));
        this.throwButton.method_47400(class_7919.method_47407(class_2561.method_43471(throwing
                ? "gui.claysoldiers.nexus.throwing_on_tip"
                : "gui.claysoldiers.nexus.throwing_off_tip")));
    }
}
