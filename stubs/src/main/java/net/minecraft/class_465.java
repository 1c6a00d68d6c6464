// Stand-in for the game's container screen: a menu's slots drawn in a centred panel, clicks on slots and widgets.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
	protected int field_2792 = 176;
	protected int field_2779 = 166;
	protected int field_2776;
	protected int field_2800;
	protected final T field_2797;
	protected final class_2561 field_29347;
	protected int field_25267 = 8;
	protected int field_25268 = 6;
	protected int field_25269 = 8;
	protected int field_25270;
	protected class_1735 field_2787;

	public class_465(T menu, class_1661 inventory, class_2561 title) {
		super(title);
		this.field_2797 = menu;
		this.field_29347 = class_2561.method_43471("container.inventory");
		this.field_25270 = field_2779 - 94;
	}

	/** Host-facing: the menu this screen shows. */
	public T menu() {
		return field_2797;
	}

	@Override
	protected void method_25426() {
		field_2776 = (field_22789 - field_2792) / 2;
		field_2800 = (field_22790 - field_2779) / 2;
	}

	@Override
	public final void method_25393() {
		method_37432();
	}

	protected void method_37432() {
	}

	/** Background, widgets, then (in panel coordinates) slot items with the hovered slot lit, and the labels. */
	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
		method_2389(graphics, partialTick, mouseX, mouseY);
		super.method_25394(graphics, mouseX, mouseY, partialTick);
		graphics.method_51448().method_22903();
		graphics.method_51448().method_22904(field_2776, field_2800, 0);
		field_2787 = null;
		for (class_1735 slot : field_2797.field_7761) {
			graphics.method_51427(slot.method_7677(), slot.field_7873, slot.field_7872);
			graphics.method_51431(field_22793, slot.method_7677(), slot.field_7873, slot.field_7872);
			if (over(slot, mouseX, mouseY)) {
				field_2787 = slot;
				graphics.method_25294(slot.field_7873, slot.field_7872, slot.field_7873 + 16, slot.field_7872 + 16, 0x80FFFFFF);
			}
		}
		method_2388(graphics, mouseX, mouseY);
		graphics.method_51448().method_22909();
	}

	protected abstract void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY);

	protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
		graphics.method_51439(field_22793, field_22785, field_25267, field_25268, 0x404040, false);
		graphics.method_51439(field_22793, field_29347, field_25269, field_25270, 0x404040, false);
	}

	/** The hovered slot's item name, while nothing is held on the cursor. */
	protected void method_2380(class_332 graphics, int mouseX, int mouseY) {
		if (field_2797.method_34255().method_7960() && field_2787 != null && field_2787.method_7681()) {
			graphics.method_51438(field_22793, field_2787.method_7677().method_7964(), mouseX, mouseY);
		}
	}

	/** Whether the point lies in the box (panel coordinates), with a pixel of slack around it. */
	protected boolean method_2378(int x, int y, int width, int height, double pointX, double pointY) {
		pointX -= field_2776;
		pointY -= field_2800;
		return pointX >= x - 1 && pointX < x + width + 1 && pointY >= y - 1 && pointY < y + height + 1;
	}

	private boolean over(class_1735 slot, double mouseX, double mouseY) {
		return method_2378(slot.field_7873, slot.field_7872, 16, 16, mouseX, mouseY);
	}

	/** Widgets first; else a click on a slot goes straight to the (shared) menu for the client's player. */
	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		if (super.method_25402(mouseX, mouseY, button)) return true;
		for (class_1735 slot : field_2797.field_7761) {
			if (over(slot, mouseX, mouseY)) {
				field_2797.click(slot.field_7874, field_22787.field_1724.player());
				return true;
			}
		}
		return false;
	}
}
