// Stand-in for the game's pathing mob: a home position with a range.
package net.minecraft;

public abstract class class_1314 extends class_1308 {
	private class_2338 home = class_2338.field_10980;
	private int homeRange = -1;

	protected class_1314(class_1299<? extends class_1314> type, class_1937 level) {
		super(type, level);
	}

	public void method_18408(class_2338 pos, int range) {
		home = pos;
		homeRange = range;
	}

	public boolean method_18407(class_2338 pos) {
		if (homeRange == -1) return true;
		double dx = home.method_10263() - pos.method_10263(), dy = home.method_10264() - pos.method_10264(),
				dz = home.method_10260() - pos.method_10260();
		return dx * dx + dy * dy + dz * dz < (double) homeRange * homeRange;
	}

	protected double method_6148() {
		return 1.0;
	}

	/** The lead breaks when the holder is more than 10 blocks away. */
	@Override
	protected void method_5995() {
		super.method_5995();
		class_1297 holder = method_5933();
		if (holder != null && method_5739(holder) > 10.0F) unleash();
	}
}
