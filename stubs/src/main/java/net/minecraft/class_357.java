// Stand-in for the game's slider: a 0..1 value set by clicking or dragging along it.
package net.minecraft;

public abstract class class_357 extends class_339 {
	protected double field_22753;

	public class_357(int x, int y, int width, int height, class_2561 message, double value) {
		super(x, y, width, height, message);
		this.field_22753 = value;
	}

	protected abstract void method_25346();

	protected abstract void method_25344();

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
		super.method_25394(graphics, mouseX, mouseY, partialTick);
		if (!field_22764) return;
		int handle = x + (int) (field_22753 * (field_22758 - 8));
		graphics.method_25294(handle, y, handle + 8, y + field_22759, 0xFFC0C0C0);
	}

	@Override
	public void method_25348(double mouseX, double mouseY) {
		moveTo(mouseX);
	}

	@Override
	protected void method_25349(double mouseX, double mouseY, double dx, double dy) {
		moveTo(mouseX);
	}

	/** The handle's centre follows the mouse; the value is applied when it changes. */
	private void moveTo(double mouseX) {
		double old = field_22753;
		field_22753 = Math.max(0, Math.min(1, (mouseX - (x + 4)) / (field_22758 - 8)));
		if (old != field_22753) method_25344();
		method_25346();
	}
}
