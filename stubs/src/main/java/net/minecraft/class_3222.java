// Stand-in for the game's server player.
package net.minecraft;

public class class_3222 extends class_1657 {
	private final String name;

	public class_3222(class_3218 level, String name) {
		super(level);
		this.name = name;
	}

	@Override
	public String toString() {
		return "Player[" + name + "]";
	}
}
