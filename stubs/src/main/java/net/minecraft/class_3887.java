// Stand-in for the game's feature renderer: an extra layer drawn after the living renderer's model.
package net.minecraft;

public abstract class class_3887<T extends class_1297, M extends class_583<T>> {
	private final class_3883<T, M> context;

	public class_3887(class_3883<T, M> context) {
		this.context = context;
	}

	public M method_17165() {
		return context.method_4038();
	}

	public abstract void method_4199(class_4587 poseStack, class_4597 buffers, int light, T entity, float limbAngle, float limbDistance,
			float partialTick, float age, float headYaw, float headPitch);
}
