// Stand-in for the game's skull block renderer helpers: skull models, layers and drawing.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;

public class class_836 {
	private class_836() {
	}

	/** One skull model per skull type. */
	public static Map<class_2484.class_2485, class_5598> method_32160(class_5599 models) {
		Map<class_2484.class_2485, class_5598> map = new HashMap<>();
		for (class_2484.class_2486 type : class_2484.class_2486.values()) map.put(type, new class_5598(class_5598.method_31979().method_32109()));
		return map;
	}

	/** The type's texture; a player head with an owner shows that owner's skin. */
	public static class_1921 method_3578(class_2484.class_2485 type, GameProfile profile) {
		String name = type instanceof class_2484.class_2486 t ? t.name : "player";
		class_2960 texture = type == class_2484.class_2486.field_11510 && profile != null && profile.getName() != null
				? new class_2960("skins/" + profile.getName().toLowerCase())
				: new class_2960("textures/entity/skull/" + name + ".png");
		return new class_1921("entity_cutout_no_cull_z_offset", texture);
	}

	/** Draws the skull; with no facing it stands centred on the block floor. */
	public static void method_32161(class_2350 facing, float yaw, float animation, class_4587 poseStack, class_4597 buffers, int light,
			class_5598 model, class_1921 layer) {
		poseStack.method_22903();
		if (facing == null) {
			poseStack.method_22904(0.5, 0.0, 0.5);
		} else {
			poseStack.method_22904(0.5 - facing.method_10148() * 0.25, 0.25, 0.5 - facing.method_10165() * 0.25);
		}
		poseStack.method_22905(-1.0F, -1.0F, 1.0F);
		model.method_2821(animation, yaw, 0.0F);
		model.method_2828(poseStack, buffers.getBuffer(layer), light, class_4608.field_21444, 1.0F, 1.0F, 1.0F, 1.0F);
		poseStack.method_22909();
	}
}
