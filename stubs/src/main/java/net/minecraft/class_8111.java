// Stand-in for the game's table of damage type keys.
package net.minecraft;

/**
 * Only these seven damage types have keys here; the game's table lists many more.
 */
public final class class_8111 {
	private static final class_5321<class_2378<class_8110>> REGISTRY = class_5321.method_29180(new class_2960("damage_type"));
	/** on_fire */
	public static final class_5321<class_8110> field_42337 = key("on_fire");
	/** magic */
	public static final class_5321<class_8110> field_42349 = key("magic");
	/** wither */
	public static final class_5321<class_8110> field_42350 = key("wither");
	public static final class_5321<class_8110> MOB_ATTACK = key("mob_attack");
	public static final class_5321<class_8110> PLAYER_ATTACK = key("player_attack");
	public static final class_5321<class_8110> THROWN = key("thrown");
	public static final class_5321<class_8110> GENERIC_KILL = key("generic_kill");

	private class_8111() {
	}

	private static class_5321<class_8110> key(String name) {
		return class_5321.method_29179(REGISTRY, new class_2960("minecraft", name));
	}
}
