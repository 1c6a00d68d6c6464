// Stand-in for the game's damage type tags, each listing its damage types as the game's data does.
package net.minecraft;

public final class class_8103 {
	private static final class_5321<class_2378<class_8110>> REGISTRY = class_5321.method_29180(new class_2960("damage_type"));
	/** is_fire */
	public static final class_6862<class_8110> field_42246 = tag("is_fire").with("minecraft:on_fire", "minecraft:in_fire",
			"minecraft:lava", "minecraft:fireball");
	/** is_explosion */
	public static final class_6862<class_8110> field_42249 = tag("is_explosion").with("minecraft:explosion",
			"minecraft:player_explosion");
	/** is_fall */
	public static final class_6862<class_8110> field_42250 = tag("is_fall").with("minecraft:fall", "minecraft:stalagmite");

	private class_8103() {
	}

	private static class_6862<class_8110> tag(String name) {
		return class_6862.method_40092(REGISTRY, new class_2960("minecraft", name));
	}
}
