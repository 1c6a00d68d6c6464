// Stand-in for the game's AI goal: start/continue tests, start, stop, tick and the controls it claims.
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1352 {
	private final EnumSet<class_4134> controls = EnumSet.noneOf(class_4134.class);

	public abstract boolean method_6264();

	public boolean method_6266() {
		return method_6264();
	}

	public boolean method_6267() {
		return true;
	}

	public void method_6269() {
	}

	public void method_6270() {
	}

	public boolean method_38846() {
		return false;
	}

	public void method_6268() {
	}

	public void method_6265(EnumSet<class_4134> controls) {
		this.controls.clear();
		this.controls.addAll(controls);
	}

	public EnumSet<class_4134> method_6271() {
		return controls;
	}

	public enum class_4134 {
		field_18405,
		field_18406,
		field_18407,
		field_18408
	}
}
