package com.zenlalix.claysoldiers.port.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2190;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_583;
import net.minecraft.class_927;

import org.jspecify.annotations.Nullable;

/**
 * Stand-in for a state-based mob renderer. Each frame the entity is
 * extracted into a render state ({@link #createRenderState} /
 * {@link #extractRenderState}), and the texture, scale and shadow radius
 * are taken from that state. The model is wrapped in a {@link Bridge} that
 * forwards the animation values onto the cached state before calling
 * {@link Model#setupAnim}.
 */
@Environment(EnvType.CLIENT)
public abstract class MobRenderer<T extends class_1308, S extends LivingEntityRenderState, M extends EntityModel<S>>
		extends class_927<T, MobRenderer.Bridge<T, S>> {
	/** The snapshot, and the entity it was captured for. */
	private @Nullable T stateEntity;
	/**
	 * The state and the entity it was captured for are always set together, so the state always
	 * belongs to stateEntity.
	 */
	private @Nullable S state;

	protected MobRenderer(class_5617.class_5618 context, M model, float shadow) {
		// The bridge must exist before super() runs, when this cannot be passed yet, so its owner
		// link is set right after. Bridge.method_2819 reads owner.
		super(context, new Bridge<>(model), shadow);
		method_4038().owner = this;
	}

	/** Creates the empty state the subclass fills per entity. */
	public abstract S createRenderState();

	/** Fills the base state data: the red overlay while hurt or dying. */
	public void extractRenderState(T entity, S state, float partialTick) {
		// Either counter above zero turns the overlay on. Both at zero leave it off.
		state.hasRedOverlay = entity.field_6235 > 0 || entity.field_6213 > 0;
	}

	public abstract class_2960 getTextureLocation(S state);

	protected void scale(S state, class_4587 poseStack) {}

	protected float getShadowRadius(S state) {
		// The default returns the current radius, so the write in method_4072 leaves it unchanged.
		return field_4673;
	}

	@Override
	public void method_4072(T entity, float yRot, float partialTick, class_4587 poseStack,
			class_4597 buffers, int packedLight) {
		// A new state each call, so nothing from another entity or frame carries over. It is
		// cached before super runs because the texture, scale and model hooks reach it through
		// current(), which then reuses it with this frame's partial tick.
		S fresh = createRenderState();
		extractRenderState(entity, fresh, partialTick);
		wornHead(entity, fresh);
		this.state = fresh;
		this.stateEntity = entity;
		// Set before super so the renderer reads this state's radius during the call below.
		field_4673 = getShadowRadius(fresh);
		super.method_4072(entity, yRot, partialTick, poseStack, buffers, packedLight);
	}

	/** Whether the cached state shows the red overlay; true when no state has been captured yet. */
	public boolean hasRedOverlay() {
		return state == null || state.hasRedOverlay;
	}

	/**
	 * The cached state for the given entity, captured fresh (with a partial
	 * tick of 1) when none exists yet or it belongs to another entity.
	 */
	S current(T entity) {
		// Identity comparison: any other entity instance forces a fresh capture. No frame tick is
		// passed in here, so 1 is used.
		if (state == null || stateEntity != entity) {
			S fresh = createRenderState();
			extractRenderState(entity, fresh, 1.0F);
			wornHead(entity, fresh);
			state = fresh;
			stateEntity = entity;
		}
		return state;
	}

	/** Records the skull type worn in the head slot, or null when none is worn. */
	private static void wornHead(class_1308 entity, LivingEntityRenderState state) {
		class_1799 head = entity.method_6118(class_1304.field_6169);
		// Only a block item whose block is a skull counts. Anything else in the slot yields null.
		state.wornHeadType = head.method_7909() instanceof class_1747 block && block.method_7711() instanceof class_2190 skull
				? skull.method_9327() : null;
	}

	// Entity → cached-state bridging for the subclass's typed overrides.
	@Override
	public final class_2960 method_3931(T entity) {
		// Final so subclasses override the state-typed getTextureLocation instead.
		return getTextureLocation(current(entity));
	}

	@Override
	protected final void method_4042(T entity, class_4587 poseStack, float partialTick) {
		scale(current(entity), poseStack);
	}

	// Entry points taking the wider entity types, narrowed to the mob type.
	protected boolean method_4055(class_1309 entity) {
		// Throws ClassCastException if the entity is not a class_1308.
		return super.method_4071((class_1308) entity);
	}

	public void method_4054(class_1309 entity, float yaw, float partialTick, class_4587 poseStack,
			class_4597 buffers, int packedLight) {
		// The cast to T is unchecked. A class_1308 of another subtype gets past here and fails
		// only where T is used.
		method_4072((T) (class_1308) entity, yaw, partialTick, poseStack, buffers, packedLight);
	}

	protected boolean method_3921(class_1297 entity) {
		return super.method_4071((class_1308) entity);
	}

	public void method_3936(class_1297 entity, float yaw, float partialTick, class_4587 poseStack,
			class_4597 buffers, int packedLight) {
		method_4072((T) (class_1308) entity, yaw, partialTick, poseStack, buffers, packedLight);
	}

	/**
	 * Adapts the state-based model to the entity-based model the renderer
	 * expects: animation values are written onto the owner's cached state,
	 * and rendering is forwarded to the wrapped model.
	 */
	@Environment(EnvType.CLIENT)
	public static final class Bridge<T extends class_1308, S extends LivingEntityRenderState> extends class_583<T> {
		private final EntityModel<S> model;
		@Nullable MobRenderer<T, S, ?> owner;

		Bridge(EntityModel<S> model) {
			// The wrapped model's render-type factory is reused, so both give the same type for a
			// texture.
			super(model::method_23500);
			this.model = model;
		}

		public EntityModel<S> model() {
			return model;
		}

		// The model bridging: walk/age values land on the cached state.
		@Override
		public void method_2819(T entity, float walkAnimationPos, float walkAnimationSpeed, float customAngle,
				float yRot, float xRot) {
			// These writes change the shared cached state, so later hooks for this entity in the
			// same frame see them. owner must be set by then.
			S state = owner.current(entity);
			state.walkAnimationPos = walkAnimationPos;
			state.walkAnimationSpeed = walkAnimationSpeed;
			state.ageInTicks = customAngle;
			state.yRot = yRot;
			state.xRot = xRot;
			model.setupAnim(state);
		}

		public void method_2828(class_4587 poseStack, class_4588 buffer, int packedLight, int packedOverlay,
				float r, float g, float b, float a) {
			model.method_2828(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
		}
	}
}
