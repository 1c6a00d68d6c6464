// Stand-in for the game's skull block, reduced to its skull types.
package net.minecraft;

public final class class_2484 {
	private class_2484() {
	}

	public interface class_2485 {
	}

	public enum class_2486 implements class_2485 {
		field_11512("skeleton"),
		field_11513("wither_skeleton"),
		field_11510("player"),
		field_11508("zombie"),
		field_11507("creeper"),
		field_11511("dragon"),
		field_41650("piglin");

		public final String name;

		class_2486(String name) {
			this.name = name;
		}
	}
}
