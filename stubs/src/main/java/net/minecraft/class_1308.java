// Stand-in for the game's mob.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
	private class_1297 leashHolder;

	protected class_1308(class_1937 level) {
		super(level);
	}

	public class_1297 method_5933() {
		return leashHolder;
	}

	public void method_5954(class_1297 holder, boolean send) {
		leashHolder = holder;
	}

	/** Marks the mob's velocity as changed; no network here. */
	public void method_45318() {
	}
}
