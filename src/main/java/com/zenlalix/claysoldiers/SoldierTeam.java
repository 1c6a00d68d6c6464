/*
 * Lists 20 teams, each with an id and an RGB colour. VALUES caches values() once, because values()
 * returns a new array on each call. all() hands out that cached array, and byOrdinal checks bounds
 * against it: 3 gives YELLOW, while -1 or 20 gives CLAY.
 */
package com.zenlalix.claysoldiers;

/**
 * A team and its colour. Any ordinal out of range maps to clay.
 */
public enum SoldierTeam {
    CLAY("clay", 0xA4A8B8),
    RED("red", 0xB02E26),
    ORANGE("orange", 0xF9801D),
    YELLOW("yellow", 0xFED83D),
    LIME("lime", 0x80C71F),
    GREEN("green", 0x5E7C16),
    CYAN("cyan", 0x169C9C),
    LIGHTBLUE("lightblue", 0x3AB3DA),
    BLUE("blue", 0x3C44AA),
    PURPLE("purple", 0x8932B8),
    MAGENTA("magenta", 0xC74EBD),
    PINK("pink", 0xF38BAA),
    BROWN("brown", 0x835432),
    BLACK("black", 0x1D1D21),
    GRAY("gray", 0x474F52),
    WHITE("white", 0xF9FFFE),
    MELON("melon", 0x8BC34A),
    PUMPKIN("pumpkin", 0xE07A17),
    COAL("coal", 0x2B2B2B),
    REDSTONE("redstone", 0xAA0F01);

    /**
     * Declared after the constants, because enum constants are created before any other static
     * field.
     */
    private static final SoldierTeam[] VALUES = values();

    private final String id;
    private final int colour;

    SoldierTeam(String id, int colour) {
        this.id = id;
        this.colour = colour;
    }

    public String id() {
        return id;
    }

    /** The team's RGB colour. */
    public int colour() {
        return colour;
    }

    public static SoldierTeam byOrdinal(int ordinal) {
        return ordinal >= 0 && ordinal < VALUES.length ? VALUES[ordinal] : CLAY;
    }

    public static SoldierTeam[] all() {
        return VALUES;
    }
}
