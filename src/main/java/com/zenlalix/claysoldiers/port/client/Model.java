package com.zenlalix.claysoldiers.port.client;

import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_630;

/**
 * Stand-in for a state-based model: holds the root part, binds the
 * per-frame state to the parts via {@link #setupAnim}, and renders the
 * part tree.
 */
@Environment(EnvType.CLIENT)
public abstract class Model<S> extends class_3879 {
	protected final class_630 root;

	protected Model(class_630 root, Function<class_2960, class_1921> factory) {
		super(factory);
		this.root = root;
	}

	/** The root part. */
	public final class_630 root() {
		return root;
	}

	/** Resets every part's pose — overridden per model to bind the frame state. */
	public void setupAnim(S state) {
		// Resets every part before a subclass applies its state, so poses from an earlier frame or
		// entity don't build up. Overrides should call this first.
		root.method_32088().forEach(class_630::method_41923);
	}

	@Override
	public void method_2828(class_4587 poseStack, class_4588 buffer,
			int packedLight, int packedOverlay, float r, float g, float b, float a) {
		root.method_22699(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
	}

	/** Packed-ARGB overload, decoded into float channels. */
	public void renderToBuffer(class_4587 poseStack, class_4588 buffer,
			int packedLight, int packedOverlay, int color) {
		// ARGB order. For example, 0xFF804020 gives r≈0.502, g≈0.251, b≈0.125, a=1.0. The unsigned
		// shift keeps alpha non-negative when the top bit is set.
		method_2828(poseStack, buffer, packedLight, packedOverlay,
				((color >> 16) & 0xFF) / 255F, ((color >> 8) & 0xFF) / 255F,
				(color & 0xFF) / 255F, (color >>> 24) / 255F);
	}
}
