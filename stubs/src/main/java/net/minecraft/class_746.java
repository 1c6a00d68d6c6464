// Stand-in for the game's client player: a view of the server's player (same items, position and inventory).
package net.minecraft;

public class class_746 extends class_1657 {
	private final class_1657 player;

	public class_746(class_638 level, class_1657 player) {
		super(level);
		this.player = player;
	}

	/** Host-facing: the server's player this one shows. */
	public class_1657 player() {
		return player;
	}

	@Override
	public class_1799 method_6118(class_1304 slot) {
		return player.method_6118(slot);
	}

	@Override
	public class_1661 method_31548() {
		return player.method_31548();
	}

	@Override
	public class_243 method_19538() {
		return player.method_19538();
	}

	@Override
	public class_238 method_5829() {
		return player.method_5829();
	}

	@Override
	public double method_23317() {
		return player.method_23317();
	}

	@Override
	public double method_23318() {
		return player.method_23318();
	}

	@Override
	public double method_23321() {
		return player.method_23321();
	}
}
