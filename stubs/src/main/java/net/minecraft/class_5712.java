// Stand-in for the game's game event.
package net.minecraft;

public final class class_5712 {
	public static final class_5712 field_28738 = new class_5712("block_activate");

	private final String name;

	private class_5712(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
