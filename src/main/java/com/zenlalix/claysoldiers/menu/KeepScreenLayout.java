package com.zenlalix.claysoldiers.menu;

/**
 * Shared pixel layout of the keep screen. The menu and the screen both build their slots and
 * widgets from these coordinates.
 */
public final class KeepScreenLayout {
    /** Panel size. */
    public static final int WIDTH = 176;
    /**
     * The hotbar spans y 198 to 216, which fits inside this height.
     */
    public static final int HEIGHT = 222;

    /** Title label. */
    public static final int TITLE_X = 8;
    public static final int TITLE_Y = 6;

    /** Garrison row: 1×4, four columns. */
    public static final int GARRISON_SLOTS = 4;
    public static final int GARRISON_COLS = 4;
    public static final int GARRISON_X = 8;
    public static final int GARRISON_Y = 20;

    /** Mount row: 1×2, two columns. */
    public static final int MOUNT_SLOTS = 2;
    public static final int MOUNT_X = 8;
    public static final int MOUNT_Y = 38;

    /** Ammunition slot beside the mount row. */
    public static final int AMMO_X = 48;
    /**
     * The two mount slots end at x 44 (8 + 2 × 18), so the ammo slot sits 4 px to their right.
     */
    public static final int AMMO_Y = 38;

    /** Gear bag: 3×2. */
    public static final int GEAR_X = 98;
    public static final int GEAR_Y = 20;
    public static final int GEAR_COLS = 3;
    public static final int GEAR_ROWS = 2;

    /** Team-coloured flag: hit box and draw geometry. */
    public static final int FLAG_X = 156;
    public static final int FLAG_Y = 18;
    public static final int FLAG_W = 14;
    public static final int FLAG_H = 38;
    /** Cloth y when throwing (raised) and idle (half-staff). */
    public static final int FLAG_UP_Y = 3;
    public static final int FLAG_HALF_Y = 17;

    /** Keep-strength bar. */
    public static final int KEEP_BAR_X = 8;
    public static final int KEEP_BAR_Y = 64;
    public static final int KEEP_BAR_W = 56;
    public static final int KEEP_BAR_H = 5;
    /** Structural pips beneath it. */
    public static final int WALL_PIPS_X = 8;
    public static final int WALL_PIPS_Y = 75;
    public static final int WALL_PIP_W = 5;
    public static final int WALL_PIP_GAP = 2;
    public static final int WALL_PIP_H = 5;
    /** Status label x. */
    public static final int STATUS_LABEL_X = 68;

    /** The spawn, throw and recall buttons. */
    public static final int BUTTON_X = 8;
    public static final int BUTTON_W = 160;
    public static final int BUTTON_H = 16;
    public static final int SPAWN_BUTTON_Y = 84;
    public static final int THROW_BUTTON_Y = 102;
    public static final int RECALL_W = 48;
    /** Spawn button width (recall follows at {@value RECALL_X}). */
    public static final int SPAWN_BUTTON_W = 108;
    /**
     * This equals 120: the spawn button's x of 8, plus its width of 108, plus a 4 px gap. The
     * recall button then ends at 168, the same right edge as the full-width buttons (8 + 160).
     * Change it together with SPAWN_BUTTON_W.
     */
    public static final int RECALL_X = 8 + 108 + 4;

    /** "Inventory" label y. */
    public static final int INVENTORY_LABEL_Y = 128;

    /** Sprite row v. */
    public static final int SPRITE_Y = 0;

    /** Bar fill sprite u. */
    public static final int BAR_FILL_U = 180;
    /** Wall pip sprite. */
    public static final int PIP_U = 180;
    public static final int PIP_V = 8;
    /** Flag pole sprite. */
    public static final int POLE_U = 240;
    public static final int POLE_W = 4;
    /** Flag cloth: x within the flag, sprite u and size. */
    public static final int CLOTH_X = 3;
    public static final int CLOTH_U = 246;
    public static final int CLOTH_W = 9;
    public static final int CLOTH_H = 6;
    /** Equipment ghost icons. */
    public static final int GHOST_U = 180;
    public static final int GHOST_V = 40;

    /** Player inventory position. */
    public static final int INVENTORY_X = 8;
    public static final int INVENTORY_Y = 140;

    /** The hotbar row beneath the main inventory. */
    public static final int HOTBAR_Y = INVENTORY_Y + 58;

    /**
     * Slots are 18 px apart. Garrison cell 2 lands at x 44, y 20.
     */
    public static int garrisonX(int slotInRow) { return GARRISON_X + (slotInRow % GARRISON_COLS) * 18; }
    public static int garrisonY(int slotInRow) { return GARRISON_Y + (slotInRow / GARRISON_COLS) * 18; }
    public static int mountX(int slotInRow) { return MOUNT_X + slotInRow * 18; }
    /**
     * Gear cell 4 is column 1, row 1, at x 116, y 38.
     */
    public static int gearX(int slotInBag) { return GEAR_X + (slotInBag % GEAR_COLS) * 18; }
    public static int gearY(int slotInBag) { return GEAR_Y + (slotInBag / GEAR_COLS) * 18; }

    private KeepScreenLayout() {}
}
