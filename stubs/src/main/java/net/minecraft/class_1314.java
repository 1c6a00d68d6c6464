// Stand-in for the game's pathing mob.
package net.minecraft;

public abstract class class_1314 extends class_1308 {
	private class_2338 home = class_2338.field_10980;
	private int homeRange = -1;

	protected class_1314(class_1937 level) {
		super(level);
	}

	public void method_18408(class_2338 pos, int range) {
		home = pos;
		homeRange = range;
	}

	public class_2338 method_18412() {
		return home;
	}

	public float method_18413() {
		return homeRange;
	}
}
