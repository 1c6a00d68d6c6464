// Stand-in for the game's block table.
package net.minecraft;

/**
 * Unlike the game's block table, these blocks are plain instances that are not kept in any
 * registry.
 */
public final class class_2246 {
	public static final class_2248 field_10124 = new class_2248(class_4970.class_2251.method_9637().method_9634()) {
		@Override
		public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
			return class_259.method_1073();
		}
	};
	public static final class_2248 field_9983 = new class_2248(class_4970.class_2251.method_9637().method_22488());
	public static final class_2248 field_10503 = new class_2248(class_4970.class_2251.method_9637().method_22488());
	/** Host-facing: a dispenser to place and fire. */
	public static final class_2315 field_10200 = new class_2315(class_4970.class_2251.method_9637());
	public static final class_2248 field_10340 = new class_2248(class_4970.class_2251.method_9637());

	private class_2246() {
	}
}
