// Stand-in for the game's item table: one plain item per id the mod names, registered as minecraft:<name>.
package net.minecraft;

public final class class_1802 {
	/**
	 * Every entry except the skull is a plain item, so dirt, glass and the like cannot be placed
	 * and get item. names. The game makes them block items with block. names.
	 */
	public static final class_1792 field_8162 = of("air");
	public static final class_1792 field_8054 = of("gunpowder");
	public static final class_1792 field_8067 = of("soul_sand");
	public static final class_1792 field_8070 = of("ghast_tear");
	public static final class_1792 field_8107 = of("arrow");
	public static final class_1792 field_8110 = of("gravel");
	public static final class_1792 field_8121 = of("ladder");
	public static final class_1792 field_8135 = of("magma_cream");
	public static final class_1792 field_8141 = of("glass");
	public static final class_1792 field_8145 = of("flint");
	public static final class_1792 field_8153 = of("feather");
	public static final class_1792 field_8155 = of("quartz");
	public static final class_1792 field_8179 = of("carrot");
	public static final class_1792 field_8183 = of("blaze_powder");
	public static final class_1792 field_8229 = of("bread");
	public static final class_1792 field_8276 = of("string");
	public static final class_1792 field_8280 = of("glass_pane");
	public static final class_1792 field_8317 = of("wheat_seeds");
	public static final class_1792 field_8328 = of("netherrack");
	public static final class_1792 field_8397 = of("gold_nugget");
	/**
	 * This skull's block makes no block entity, and its item places only this one block. The
	 * game's skull block creates a block entity, and its item places a wall skull when used on a
	 * wall.
	 */
	public static final class_1792 field_8398 = of("skeleton_skull", new class_1747(new class_2190(class_2484.class_2486.field_11512, class_4970.class_2251.method_9637()) {
		@Override
		public class_2586 method_10123(class_2338 pos, class_2680 state) {
			return null;
		}
	}, new class_1792.class_1793()));
	public static final class_1792 field_8407 = of("paper");
	public static final class_1792 field_8428 = of("bowl");
	public static final class_1792 field_8450 = of("firework_star");
	public static final class_1792 field_8477 = of("diamond");
	public static final class_1792 field_8479 = of("sugar");
	public static final class_1792 field_8497 = of("melon_slice");
	public static final class_1792 field_8543 = of("snowball");
	public static final class_1792 field_8597 = of("glistering_melon_slice");
	public static final class_1792 field_8600 = of("stick");
	public static final class_1792 field_8601 = of("glowstone_dust");
	public static final class_1792 field_8602 = of("short_grass");
	public static final class_1792 field_8603 = of("diamond_block");
	public static final class_1792 field_8606 = of("bone");
	public static final class_1792 field_8620 = of("iron_ingot");
	public static final class_1792 field_8621 = of("brick");
	/**
	 * Like every entry, this stacks to 64. In the game, ender pearls, snowballs and eggs stack to
	 * 16, and cake stacks to 1.
	 */
	public static final class_1792 field_8634 = of("ender_pearl");
	public static final class_1792 field_8675 = of("iron_nugget");
	public static final class_1792 field_8687 = of("emerald");
	public static final class_1792 field_8695 = of("gold_ingot");
	public static final class_1792 field_8696 = of("clay_ball");
	public static final class_1792 field_8711 = of("fermented_spider_eye");
	public static final class_1792 field_8713 = of("coal");
	public static final class_1792 field_8725 = of("redstone");
	public static final class_1792 field_8729 = of("nether_brick");
	public static final class_1792 field_8745 = of("leather");
	public static final class_1792 field_8759 = of("lapis_lazuli");
	public static final class_1792 field_8773 = of("iron_block");
	public static final class_1792 field_8777 = of("slime_ball");
	public static final class_1792 field_8780 = of("oak_button");
	public static final class_1792 field_8781 = of("stone_button");
	public static final class_1792 field_8790 = of("nether_wart");
	public static final class_1792 field_8793 = of("redstone_block");
	public static final class_1792 field_8797 = of("coal_block");
	public static final class_1792 field_8803 = of("egg");
	public static final class_1792 field_8814 = of("fire_charge");
	public static final class_1792 field_8831 = of("dirt");
	public static final class_1792 field_8858 = of("sand");
	public static final class_1792 field_8861 = of("wheat");
	public static final class_1792 field_8894 = of("blaze_rod");
	public static final class_1792 field_17503 = of("oak_leaves");
	public static final class_1792 field_17516 = of("brown_mushroom");
	public static final class_1792 field_17517 = of("red_mushroom");
	public static final class_1792 field_17518 = of("pumpkin");
	public static final class_1792 field_17520 = of("cactus");
	public static final class_1792 field_17522 = of("melon");
	public static final class_1792 field_17524 = of("lily_pad");
	public static final class_1792 field_17531 = of("sugar_cane");
	public static final class_1792 field_17534 = of("cake");
	public static final class_1792 field_19044 = of("white_wool");
	public static final class_1792 field_19045 = of("orange_wool");
	public static final class_1792 field_19046 = of("magenta_wool");
	public static final class_1792 field_19047 = of("light_blue_wool");
	public static final class_1792 field_19048 = of("yellow_wool");
	public static final class_1792 field_19049 = of("lime_wool");
	public static final class_1792 field_19050 = of("pink_wool");
	public static final class_1792 field_19051 = of("gray_wool");
	public static final class_1792 field_19052 = of("light_gray_wool");
	public static final class_1792 field_19053 = of("cyan_wool");
	public static final class_1792 field_19054 = of("purple_wool");
	public static final class_1792 field_19055 = of("blue_wool");
	public static final class_1792 field_19056 = of("brown_wool");
	public static final class_1792 field_19057 = of("green_wool");
	public static final class_1792 field_19058 = of("red_wool");
	public static final class_1792 field_19059 = of("black_wool");
	public static final class_1792 field_19060 = of("terracotta");
	public static final class_1792 field_20384 = of("sandstone");
	public static final class_1792 field_20391 = of("stone");
	public static final class_1792 field_20392 = of("mossy_cobblestone");
	public static final class_1792 field_20399 = of("end_stone");
	public static final class_1792 field_20412 = of("cobblestone");

	private class_1802() {
	}

	private static class_1792 of(String id) {
		return of(id, new class_1792(new class_1792.class_1793()));
	}

	private static class_1792 of(String id, class_1792 item) {
		return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", id), item);
	}
}
