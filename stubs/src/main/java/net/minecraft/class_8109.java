// Stand-in for the game's damage source factory.
package net.minecraft;

public class class_8109 {
	public class_1282 method_48812(class_1309 attacker) {
		return new class_1282(class_8111.MOB_ATTACK, attacker, attacker);
	}

	public class_1282 method_48811(class_1297 source, class_1297 attacker) {
		return new class_1282(class_8111.THROWN, source, attacker);
	}

	/** A kill that is nobody's doing. */
	public class_1282 method_48831() {
		return new class_1282(class_8111.GENERIC_KILL, null, null);
	}

	public class_1282 playerAttack(class_1657 attacker) {
		return new class_1282(class_8111.PLAYER_ATTACK, attacker, attacker);
	}

	/**
	 * A new source each call, unlike the game, which returns one cached instance.
	 */
	public class_1282 onFire() {
		return new class_1282(class_8111.field_42337, null, null);
	}

	public class_1282 magic() {
		return new class_1282(class_8111.field_42349, null, null);
	}
}
