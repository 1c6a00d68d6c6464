// Stand-in for the game's flying item renderer: draws a thrown item's stack facing the camera.
package net.minecraft;

public class class_953<T extends class_1297> extends class_897<T> {
	private final float scale;
	private final boolean fullBright;

	public class_953(class_5617.class_5618 context, float scale, boolean fullBright) {
		super(context);
		this.scale = scale;
		this.fullBright = fullBright;
	}

	@Override
	public void method_3936(class_1297 entity, float yaw, float partialTick, class_4587 poseStack, class_4597 buffers, int light) {
		// This stub draws the item from its first tick, unlike the game, which hides a new one for
		// two ticks near the camera.
		if (!(entity instanceof class_3857 thrown)) return;
		class_310 client = class_310.method_1551();
		poseStack.method_22903();
		poseStack.method_22905(scale, scale, scale);
		poseStack.method_22907(client.field_1773.method_19418().method_23767());
		poseStack.method_22907(class_7833.field_40716.rotationDegrees(180.0F));
		client.method_1480().method_23178(thrown.method_7495(), class_811.field_4318, fullBright ? 0xF000F0 : light, class_4608.field_21444,
				poseStack, buffers, entity.method_37908(), entity.method_5628());
		poseStack.method_22909();
		super.method_3936(entity, yaw, partialTick, poseStack, buffers, light);
	}

	@Override
	public class_2960 method_3931(T entity) {
		return new class_2960("textures/atlas/blocks.png");
	}
}
