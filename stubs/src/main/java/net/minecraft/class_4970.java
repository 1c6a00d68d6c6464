// Stand-in for the game's abstract block: settings and the per-state hooks blocks override.
package net.minecraft;

import java.util.List;
import java.util.function.ToIntFunction;

public abstract class class_4970 {
	static final class_265 FULL = new class_265(List.of(new class_238(0, 0, 0, 1, 1, 1)));
	protected final class_2251 settings;

	protected class_4970(class_2251 settings) {
		this.settings = settings;
	}

	public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
		return FULL;
	}

	public class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
		return settings.collidable ? method_9530(state, level, pos, context) : class_259.method_1073();
	}

	/** Passable for pathing when nothing collides. */
	public boolean method_9516(class_2680 state, class_1922 level, class_2338 pos, class_10 type) {
		// This stub passes a block when its collision shape is empty, whatever the path type; the
		// game lets land and air paths through any block that is not a full cube, and water paths
		// only where the fluid is water.
		return state.method_26220(level, pos).method_1110();
	}

	public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
		return class_1269.field_5811;
	}

	public float method_9575(class_2680 state, class_1922 level, class_2338 pos) {
		return method_9530(state, level, pos, class_3726.method_16194()).equals(FULL) ? 0.2f : 1.0f;
	}

	public boolean method_9579(class_2680 state, class_1922 level, class_2338 pos) {
		return !method_9530(state, level, pos, class_3726.method_16194()).equals(FULL);
	}

	public class_2464 method_9604(class_2680 state) {
		return class_2464.field_11458;
	}

	/** Runs on the old state while its block entity is still in place; a new block drops it. */
	public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moved) {
		if (state.method_26204() instanceof class_2237 && !newState.method_27852(state.method_26204())) level.method_8544(pos);
	}

	public void method_9612(class_2680 state, class_1937 level, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
	}

	public static class class_2251 {
		boolean collidable = true;
		boolean opaque = true;
		boolean dropsNothing;
		float hardness;
		float resistance;
		class_3620 mapColor;
		class_2498 sounds;
		class_3619 pistonBehavior;
		ToIntFunction<class_2680> luminance = state -> 0;

		public static class_2251 method_9637() {
			return new class_2251();
		}

		public class_2251 method_9634() {
			collidable = false;
			opaque = false;
			return this;
		}

		public class_2251 method_22488() {
			opaque = false;
			return this;
		}

		public class_2251 method_42327() {
			dropsNothing = true;
			return this;
		}

		public class_2251 method_9629(float hardness, float resistance) {
			this.hardness = hardness;
			this.resistance = resistance;
			return this;
		}

		public class_2251 method_31710(class_3620 color) {
			mapColor = color;
			return this;
		}

		public class_2251 method_9626(class_2498 sounds) {
			this.sounds = sounds;
			return this;
		}

		public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
			this.luminance = luminance;
			return this;
		}

		public class_2251 method_50012(class_3619 behavior) {
			pistonBehavior = behavior;
			return this;
		}
	}
}
