// Stand-in for the game's block entity.
package net.minecraft;

public abstract class class_2586 {
	protected final class_2338 field_11867;
	protected class_1937 field_11863;

	protected class_2586(class_2338 pos) {
		this.field_11867 = pos.method_10062();
	}

	public class_2338 method_11016() {
		return field_11867;
	}

	public class_1937 method_10997() {
		return field_11863;
	}

	public void method_31662(class_1937 level) {
		this.field_11863 = level;
	}
}
