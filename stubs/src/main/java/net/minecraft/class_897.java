// Stand-in for the game's entity renderer base.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
	protected float field_4673;

	protected class_897(class_5617.class_5618 context) {
	}

	public abstract class_2960 method_3931(T entity);

	/** Draws the entity at the pose's origin; the base draws nothing of its own. */
	public void method_3936(class_1297 entity, float yaw, float partialTick, class_4587 poseStack, class_4597 buffers, int light) {
	}
}
