// Stand-in for the game's skull model: a head part turned by yaw and pitch.
package net.minecraft;

public class class_5598 extends class_3879 {
	private final class_630 root;
	private final class_630 head;

	public class_5598(class_630 root) {
		super(class_1921::method_23578);
		this.root = root;
		this.head = root.method_32086("head");
	}

	/** The 8x8x8 head on a 64x32 texture. */
	public static class_5607 method_31979() {
		class_5609 mesh = new class_5609();
		mesh.method_32111().method_32117("head", class_5606.method_32108().method_32101(0, 0)
				.method_32097(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), class_5603.field_27701);
		return class_5607.method_32110(mesh, 64, 32);
	}

	public void method_2821(float animation, float yaw, float pitch) {
		head.field_3675 = yaw * 0.017453292F;
		head.field_3654 = pitch * 0.017453292F;
	}

	@Override
	public void method_2828(class_4587 poseStack, class_4588 consumer, int light, int overlay, float r, float g, float b, float a) {
		root.method_22699(poseStack, consumer, light, overlay, r, g, b, a);
	}
}
