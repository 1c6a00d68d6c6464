// Stand-in for the game's screen: a title, a size given at init, and widgets that are drawn and clicked.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
	protected final class_2561 field_22785;
	public int field_22789;
	public int field_22790;
	protected class_310 field_22787;
	protected class_327 field_22793;
	private final List<class_339> children = new ArrayList<>();
	private class_339 dragging;

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	/** Sets the client and size, drops the old widgets and builds the screen again. */
	public final void method_25423(class_310 client, int width, int height) {
		field_22787 = client;
		field_22793 = client.field_1772;
		field_22789 = width;
		field_22790 = height;
		children.clear();
		dragging = null;
		method_25426();
	}

	protected void method_25426() {
	}

	protected <T extends class_339> T method_37063(T widget) {
		children.add(widget);
		return widget;
	}

	public void method_25393() {
	}

	public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
		for (class_339 child : children) child.method_25394(graphics, mouseX, mouseY, partialTick);
	}

	/** Darkens the whole screen behind it. */
	public void method_25420(class_332 graphics) {
		graphics.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
	}

	/** The first widget that takes the click keeps the following drags and the release. */
	public boolean method_25402(double mouseX, double mouseY, int button) {
		for (class_339 child : List.copyOf(children)) {
			if (child.method_25402(mouseX, mouseY, button)) {
				dragging = child;
				return true;
			}
		}
		return false;
	}

	public boolean method_25403(double mouseX, double mouseY, int button, double dx, double dy) {
		return dragging != null && dragging.method_25403(mouseX, mouseY, button, dx, dy);
	}

	public boolean method_25406(double mouseX, double mouseY, int button) {
		class_339 target = dragging;
		dragging = null;
		return target != null && target.method_25406(mouseX, mouseY, button);
	}

	public void method_25419() {
		field_22787.method_1507(null);
	}
}
