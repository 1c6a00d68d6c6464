// Stand-in for the game's table of item tags.
package net.minecraft;

public final class class_3489 {
	public static final class_6862<class_1792> field_15558 = class_6862.method_40092(class_7924.field_41197, new class_2960("leaves"))
			.with("oak_leaves", "spruce_leaves", "birch_leaves", "jungle_leaves", "acacia_leaves", "dark_oak_leaves",
					"mangrove_leaves", "cherry_leaves", "azalea_leaves", "flowering_azalea_leaves");

	private class_3489() {
	}

	/** Host-facing: whether the item's registry id is listed in the tag. */
	public static boolean contains(class_6862<class_1792> tag, class_1792 item) {
		class_2960 id = class_7923.field_41178.method_10221(item);
		return id != null && tag.contains(id);
	}
}
