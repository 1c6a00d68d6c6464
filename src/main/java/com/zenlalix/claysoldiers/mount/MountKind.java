/*
 * Defines four mount kinds, each with size, ride height, render scale, recipe type and an ordered
 * table of variants giving health, speed, tint and material. Variants and kinds are both looked up
 * by position: variant() falls back to the first variant and byOrdinal() to HORSE for out-of-range
 * input. Reordering or inserting variants or constants therefore changes which one an existing
 * index selects.
 */
package com.zenlalix.claysoldiers.mount;

import com.zenlalix.claysoldiers.port.PortItems;

import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1802;

/**
 * A mountable kind with its size, render scale, recipe type and per-variant stats. Variant 0 is
 * the fallback for out-of-range variant indices.
 */
public enum MountKind {
    /**
     * Constructor arguments after the id are width, height, rideHeight and renderScale. HORSE has
     * eleven variants, and nightmare's null material makes isObtainable false for index 10.
     */
    HORSE("horse", 0.32F, 0.65F, 0.33F, 0.70F, Recipe.PLAIN,
            // id, health, speed, colour, material
            new Variant("dirt",     35F, 0.6F, 0x9C5300, class_1802.field_8831),
            new Variant("sand",     30F, 0.7F, 0xF9FF80, class_1802.field_8858),
            new Variant("gravel",   45F, 0.4F, 0xD1BABA, class_1802.field_8110),
            new Variant("snow",     40F, 0.5F, 0xFFFFFF, class_1802.field_8543),
            new Variant("grass",    20F, 0.9F, 0x2ABA1A, PortItems.SHORT_GRASS),
            new Variant("lapis",    35F, 0.9F, 0x4430C2, class_1802.field_8759),
            new Variant("clay",     35F, 0.6F, 0xA3A3A3, class_1802.field_8696),
            new Variant("carrot",   35F, 0.9F, 0xF0A800, class_1802.field_8179),
            new Variant("soulsand", 35F, 0.8F, 0x5C3100, class_1802.field_8067),
            new Variant("cake",     30F, 1.1F, 0xF7E6D5, class_1802.field_17534),
            new Variant("nightmare",50F, 1.2F, 0x141414, null)),
    /**
     * The sixteen dye variants differ only in tint and in the dye picked from PortItems.DYE, which
     * suits the DYED recipe.
     */
    BUNNY("bunny", 0.30F, 0.55F, 0.25F, 0.80F, Recipe.DYED,
            // every dye variant has health 20 and speed 1.0
            new Variant("white",      20F, 1F, 0xFFFFFF,
                    PortItems.DYE.pick(class_1767.field_7952)),
            new Variant("orange",     20F, 1F, 0xD87F33,
                    PortItems.DYE.pick(class_1767.field_7946)),
            new Variant("magenta",    20F, 1F, 0xE000FF,
                    PortItems.DYE.pick(class_1767.field_7958)),
            new Variant("light_blue", 20F, 1F, 0x6699D8,
                    PortItems.DYE.pick(class_1767.field_7951)),
            new Variant("yellow",     20F, 1F, 0xE5E533,
                    PortItems.DYE.pick(class_1767.field_7947)),
            new Variant("lime",       20F, 1F, 0x7FCC19,
                    PortItems.DYE.pick(class_1767.field_7961)),
            new Variant("pink",       20F, 1F, 0xF27FA5,
                    PortItems.DYE.pick(class_1767.field_7954)),
            new Variant("gray",       20F, 1F, 0x4C4C4C,
                    PortItems.DYE.pick(class_1767.field_7944)),
            new Variant("light_gray", 20F, 1F, 0x999999,
                    PortItems.DYE.pick(class_1767.field_7967)),
            new Variant("cyan",       20F, 1F, 0x4C7F99,
                    PortItems.DYE.pick(class_1767.field_7955)),
            new Variant("purple",     20F, 1F, 0x7F3FB2,
                    PortItems.DYE.pick(class_1767.field_7945)),
            new Variant("blue",       20F, 1F, 0x334CB2,
                    PortItems.DYE.pick(class_1767.field_7966)),
            new Variant("brown",      20F, 1F, 0x664C33,
                    PortItems.DYE.pick(class_1767.field_7957)),
            new Variant("green",      20F, 1F, 0x667F33,
                    PortItems.DYE.pick(class_1767.field_7942)),
            new Variant("red",        20F, 1F, 0xCC4646,
                    PortItems.DYE.pick(class_1767.field_7964)),
            new Variant("black",      20F, 1F, 0x191919,
                    PortItems.DYE.pick(class_1767.field_7963))),
    /**
     * Ten variants; kawako, the last, has no material and so is not obtainable.
     */
    TURTLE("turtle", 0.40F, 0.45F, 0.25F, 0.80F, Recipe.DOUBLE_CLAY,
            new Variant("cobble",     40F, 0.4F, 0x919191, class_1802.field_20412),
            new Variant("mossy",      45F, 0.3F, 0x86A384, class_1802.field_20392),
            new Variant("netherrack", 35F, 0.4F, 0xCC3131, class_1802.field_8328),
            new Variant("melon",      25F, 0.6F, 0x0DDB11, class_1802.field_8497),
            new Variant("sandstone",  30F, 0.4F, 0xFFF5AB, class_1802.field_20384),
            new Variant("endstone",   45F, 0.4F, 0xDBD5A2, class_1802.field_20399),
            new Variant("pumpkin",    25F, 0.6F, 0xF2BD0F, class_1802.field_17518),
            new Variant("lapis",      35F, 0.6F, 0x270AC9, class_1802.field_8759),
            new Variant("cake",       30F, 0.6F, 0xFFA1A1, class_1802.field_17534),
            new Variant("kawako",     50F, 0.5F, 0x003300, null)),
    /**
     * Four variants, each with a material, so isObtainable is true for any SPIDER index.
     */
    SPIDER("spider", 0.45F, 0.40F, 0.20F, 0.80F, Recipe.STRUNG,
            new Variant("stone",    30F, 0.6F, 0x8E8E8E, class_1802.field_20391),
            new Variant("cobble",   30F, 0.55F, 0x7A7A7A, class_1802.field_20412),
            new Variant("coal",     28F, 0.7F, 0x2B2B2B, class_1802.field_8713),
            new Variant("redstone", 26F, 0.8F, 0xAA0F01, class_1802.field_8725));

    /** How a mount kind is crafted. */
    public enum Recipe { PLAIN, DYED, DOUBLE_CLAY, STRUNG }

    /**
     * One variant of a mount. {@code material} is the item the variant is made from, or null for
     * variants without a recipe; {@code colour} is the variant's tint.
     */
    public record Variant(String id, float health, float speed, int colour, class_1792 material) {}

    /**
     * Cached once so byOrdinal and all() do not build a new array per call. all() returns this
     * array itself, so callers must not write into it.
     */
    private static final MountKind[] VALUES = values();

    private final String id;
    private final float width;
    private final float height;
    private final float rideHeight;
    /** Scale applied when rendering. */
    private final float renderScale;
    private final Recipe recipe;
    private final Variant[] variants;

    /**
     * Each constant passes at least one variant, which the index-0 fallback in variant() relies
     * on. The varargs array is stored as given, and variants() exposes it directly.
     */
    MountKind(String id, float width, float height, float rideHeight, float renderScale, Recipe recipe, Variant... variants) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.rideHeight = rideHeight;
        this.renderScale = renderScale;
        this.recipe = recipe;
        this.variants = variants;
    }

    public String id() { return id; }

    public float width() { return width; }

    public float height() { return height; }

    /** The height at which the rider sits. */
    public float rideHeight() { return rideHeight; }

    public float renderScale() { return renderScale; }

    public Recipe recipe() { return recipe; }

    public Variant[] variants() { return variants; }

    public Variant variant(int index) {
        // For example, HORSE with eleven variants returns dirt for index -1 or 11, and the entry
        // itself for 0 to 10.
        return index >= 0 && index < variants.length ? variants[index] : variants[0];
    }

    /** Whether the variant at {@code index} has a material to be made from. */
    public boolean isObtainable(int index) {
        // Goes through variant(), so an out-of-range index reports variant 0. For example, HORSE
        // index 20 reads dirt's material and returns true.
        return variant(index).material() != null;
    }

    /** Whether this kind climbs walls. */
    public boolean climbs() {
        // Only SPIDER climbs.
        return this == SPIDER;
    }

    /** Whether this kind can fly. */
    public boolean canFly() {
        // Only HORSE flies.
        return this == HORSE;
    }

    public static MountKind byOrdinal(int ordinal) {
        // Ordinals 0 to 3 map to HORSE, BUNNY, TURTLE and SPIDER in declaration order. Anything
        // else, such as 4 or -1, gives HORSE.
        return ordinal >= 0 && ordinal < VALUES.length ? VALUES[ordinal] : HORSE;
    }

    public static MountKind[] all() {
        return VALUES;
    }
}
