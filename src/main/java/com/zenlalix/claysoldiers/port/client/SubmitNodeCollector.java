package com.zenlalix.claysoldiers.port.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import org.joml.Matrix4f;
import org.jspecify.annotations.Nullable;

/**
 * Stand-in for the submission queue. Submissions are realized eagerly:
 * models and custom geometry draw straight into the given buffer source,
 * and name tags are drawn in place against the given camera state.
 */
@Environment(EnvType.CLIENT)
public final class SubmitNodeCollector {
	private final class_4597 buffers;

	public SubmitNodeCollector(class_4597 buffers) {
		this.buffers = buffers;
	}

	/** The vertex sink our model-submitting features draw into. */
	public class_4597 buffers() {
		return buffers;
	}

	/** No-op: submission order has no meaning here — see the class note. */
	public SubmitNodeCollector order(int order) {
		// Returns this so chained calls still compile. Submissions draw immediately, so call order
		// alone decides draw order.
		return this;
	}

	/** Binds the state then renders the part tree with the model's render type for the texture. */
	public <S> void submitModel(Model<? super S> model, S state, class_4587 poseStack,
			class_2960 texture, int packedLight, int packedOverlay, int outlineColor,
			ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
		// Opaque white tint (0xFFFFFFFF) leaves the texture colours unchanged.
		submitModel(model, state, poseStack, model.method_23500(texture),
				packedLight, packedOverlay, 0xFFFFFFFF, null, outlineColor, breakProgress);
	}

	/** Binds the state then renders the part tree with an explicit render type, tint and optional sprite. */
	public <S> void submitModel(Model<? super S> model, S state, class_4587 poseStack,
			class_1921 renderType, int packedLight, int packedOverlay, int color,
			@Nullable class_1058 sprite, int outlineColor,
			ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
		// Must run before the draw, since it resets and poses the parts the draw reads.
		model.setupAnim(state);
		class_4588 consumer = buffers.getBuffer(renderType);
		if (sprite != null) {
			// The model then draws through the sprite's wrapper instead of the raw buffer
			// consumer.
			consumer = sprite.method_24108(consumer);
		}
		model.renderToBuffer(poseStack, consumer, packedLight, packedOverlay, color);
	}

	/** Geometry drawn against the pose's matrices. */
	@FunctionalInterface
	@Environment(EnvType.CLIENT)
	public interface CustomGeometryRenderer {
		void render(class_4587.class_4665 pose, class_4588 consumer);
	}

	public void submitCustomGeometry(class_4587 poseStack, class_1921 renderType, CustomGeometryRenderer renderer) {
		renderer.render(poseStack.method_23760(), buffers.getBuffer(renderType));
	}

	/** Billboards the name text on the given camera; nothing is drawn without a position. */
	public void submitNameTag(class_4587 poseStack, @Nullable class_243 position, int lineOffset,
			class_2561 text, boolean seeThrough, int packedLight, CameraRenderState camera) {
		// Without a position the pose stack is left untouched.
		if (position == null) {
			return;
		}

		class_310 minecraft = class_310.method_1551();
		class_327 font = minecraft.field_1772;
		// Pushed here and popped at the end, so the translation, rotation and scale don't reach
		// the caller.
		poseStack.method_22903();
		// The tag is anchored half a block above the given position.
		poseStack.method_22904(position.field_1352, position.field_1351 + 0.5, position.field_1350);
		poseStack.method_22907(camera.orientation);
		// Y is negated because text Y grows downward while world Y grows up.
		poseStack.method_22905(0.025F, -0.025F, 0.025F);
		Matrix4f pose = poseStack.method_23760().method_23761();
		// Starting at minus half the text width centres the text on the anchor.
		float center = -font.method_27525(text) / 2F;
		// The fraction is scaled to 0..255 and placed in the alpha byte with black RGB. For
		// example, 0.25 gives 63 << 24.
		int background = (int) (minecraft.field_1690.method_19343(0.25F) * 255F) << 24;
		font.method_30882(text, center, lineOffset, 0x20FFFFFF, false,
				pose, buffers, seeThrough ? class_327.class_6415.field_33994 : class_327.class_6415.field_33993, background, packedLight);

		// See-through tags get a second, opaque white pass (-1 is 0xFFFFFFFF) with no background,
		// over the faint first pass.
		if (seeThrough) {
			font.method_30882(text, center, lineOffset, -1, false,
					pose, buffers, class_327.class_6415.field_33993, 0, packedLight);
		}

		poseStack.method_22909();
	}
}
