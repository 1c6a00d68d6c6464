// Stand-in for the game's widget base: a box with a message and tooltip that draws itself and takes left clicks.
package net.minecraft;

public abstract class class_339 {
	protected int x;
	protected int y;
	protected int field_22758;
	protected int field_22759;
	public boolean field_22763 = true;
	public boolean field_22764 = true;
	protected boolean field_22762;
	private class_2561 message;
	private class_7919 tooltip;

	protected class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.field_22758 = width;
		this.field_22759 = height;
		this.message = message;
	}

	public void method_25355(class_2561 message) {
		this.message = message;
	}

	public void method_47400(class_7919 tooltip) {
		this.tooltip = tooltip;
	}

	protected boolean over(double mouseX, double mouseY) {
		return field_22764 && mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
	}

	/** A grey box (darker when inactive) with the centred message; the tooltip while hovered. */
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
		if (!field_22764) return;
		field_22762 = over(mouseX, mouseY);
		class_327 font = class_310.method_1551().field_1772;
		// The game draws the widget from sprite textures; this stub records a flat grey fill
		// instead.
		graphics.method_25294(x, y, x + field_22758, y + field_22759, field_22763 ? 0xFF6F6F6F : 0xFF3C3C3C);
		graphics.method_27534(font, message, x + field_22758 / 2, y + (field_22759 - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
		if (field_22762 && tooltip != null) graphics.method_51438(font, tooltip.message(), mouseX, mouseY);
	}

	public boolean method_25402(double mouseX, double mouseY, int button) {
		if (!field_22763 || button != 0 || !over(mouseX, mouseY)) return false;
		// Unlike the game, which plays the button click sound before this call, the stub plays no
		// sound.
		method_25348(mouseX, mouseY);
		return true;
	}

	public boolean method_25403(double mouseX, double mouseY, int button, double dx, double dy) {
		if (!field_22763 || button != 0) return false;
		method_25349(mouseX, mouseY, dx, dy);
		return true;
	}

	public boolean method_25406(double mouseX, double mouseY, int button) {
		return button == 0;
	}

	public void method_25348(double mouseX, double mouseY) {
	}

	protected void method_25349(double mouseX, double mouseY, double dx, double dy) {
	}
}
