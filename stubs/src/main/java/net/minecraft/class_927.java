// Stand-in for the game's mob renderer.
package net.minecraft;

public abstract class class_927<T extends class_1308, M extends class_583<T>> extends class_922<T, M> {
	public class_927(class_5617.class_5618 context, M model, float shadowRadius) {
		super(context, model, shadowRadius);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void method_4054(class_1309 entity, float yaw, float partialTick, class_4587 poseStack, class_4597 buffers, int light) {
		method_4072((T) entity, yaw, partialTick, poseStack, buffers, light);
	}

	public void method_4072(T entity, float yaw, float partialTick, class_4587 poseStack, class_4597 buffers, int light) {
		super.method_4054(entity, yaw, partialTick, poseStack, buffers, light);
	}

	/** Whether the mob's name tag shows; no entity carries a custom name in this stand-in. */
	protected boolean method_4071(class_1308 entity) {
		return false;
	}
}
