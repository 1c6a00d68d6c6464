// Stand-in for the game's living entity renderer: poses the model from the entity, draws it, then its feature layers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
	protected M field_4737;
	protected final List<class_3887<T, M>> field_4738 = new ArrayList<>();

	public class_922(class_5617.class_5618 context, M model, float shadowRadius) {
		super(context);
		field_4737 = model;
		field_4673 = shadowRadius;
	}

	public final boolean method_4046(class_3887<T, M> feature) {
		return field_4738.add(feature);
	}

	@Override
	public M method_4038() {
		return field_4737;
	}

	@Override
	public void method_3936(class_1297 entity, float yaw, float partialTick, class_4587 poseStack, class_4597 buffers, int light) {
		method_4054((class_1309) entity, yaw, partialTick, poseStack, buffers, light);
	}

	@SuppressWarnings("unchecked")
	public void method_4054(class_1309 living, float yaw, float partialTick, class_4587 poseStack, class_4597 buffers, int light) {
		T entity = (T) living;
		poseStack.method_22903();
		float bodyYaw = class_3532.method_16439(partialTick, entity.field_6220, entity.field_6283);
		float headYaw = class_3532.method_16439(partialTick, entity.field_6259, entity.field_6241) - bodyYaw;
		float pitch = entity.method_36455();
		float age = entity.field_6012 + partialTick;
		poseStack.method_22907(class_7833.field_40716.rotationDegrees(180.0F - bodyYaw));
		poseStack.method_22905(-1.0F, -1.0F, 1.0F);
		method_4042(entity, poseStack, partialTick);
		poseStack.method_46416(0.0F, -1.501F, 0.0F);
		float limbPos = 0.0F, limbSpeed = 0.0F;
		if (!entity.method_5765() && entity.method_5805()) {
			limbPos = entity.field_42108.method_48572(partialTick);
			limbSpeed = entity.field_42108.method_48570(partialTick);
		}
		field_4737.method_2819(entity, limbPos, limbSpeed, age, headYaw, pitch);
		// This stub always draws the model, unlike the game, which skips it when an invisible
		// entity has no render layer.
		class_4588 consumer = buffers.getBuffer(field_4737.method_23500(method_3931(entity)));
		// The white flash is fixed at zero here, while the game passes the renderer's animation
		// counter.
		int overlay = method_23622(entity, 0.0F);
		field_4737.method_2828(poseStack, consumer, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
		// Feature layers run for spectators too, unlike the game, which skips them.
		for (class_3887<T, M> feature : field_4738) {
			feature.method_4199(poseStack, buffers, light, entity, limbPos, limbSpeed, partialTick, age, headYaw, pitch);
		}
		poseStack.method_22909();
		super.method_3936(entity, yaw, partialTick, poseStack, buffers, light);
	}

	/** The overlay: the white flash, and the red tint while hurt or dying. */
	public static int method_23622(class_1309 entity, float white) {
		return class_4608.method_23625(class_4608.method_23210(white), class_4608.method_23212(entity.field_6235 > 0 || entity.field_6213 > 0));
	}

	protected void method_4042(T entity, class_4587 poseStack, float partialTick) {
	}
}
