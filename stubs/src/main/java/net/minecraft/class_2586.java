// Stand-in for the game's block entity.
package net.minecraft;

public abstract class class_2586 {
	private final class_2591<?> type;
	protected final class_2338 field_11867;
	protected class_1937 field_11863;
	private class_2680 cachedState;
	private boolean removed;

	public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
		this.type = type;
		this.field_11867 = pos.method_10062();
		this.cachedState = state;
	}

	public class_2591<?> method_11017() {
		return type;
	}

	public class_2338 method_11016() {
		return field_11867;
	}

	public class_2680 method_11010() {
		return cachedState;
	}

	public void method_31664(class_2680 state) {
		cachedState = state;
	}

	public class_1937 method_10997() {
		return field_11863;
	}

	public void method_31662(class_1937 level) {
		this.field_11863 = level;
	}

	public void method_11014(class_2487 tag) {
	}

	protected void method_11007(class_2487 tag) {
	}

	/** The saved data, without id or position. */
	public final class_2487 method_38244() {
		class_2487 tag = new class_2487();
		method_11007(tag);
		return tag;
	}

	/** Tells the level the block entity changed, so comparators look again. */
	public void method_5431() {
		// Only comparators are updated here, while the game also marks the chunk for saving and
		// skips comparators for air states.
		if (field_11863 != null) field_11863.method_8455(field_11867, cachedState.method_26204());
	}

	public boolean method_11004(int type, int data) {
		return false;
	}

	public boolean method_11015() {
		return removed;
	}

	public void method_11012() {
		removed = true;
	}

	public class_2487 method_16887() {
		return new class_2487();
	}

	public class_2596 method_38235() {
		return null;
	}
}
