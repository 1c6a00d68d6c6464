package com.zenlalix.claysoldiers.port;

import net.minecraft.class_1263;
import net.minecraft.class_1264;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

/**
 * What a block gives up as it is replaced by a different block.
 */
public final class Removal {
	private Removal() {
	}

	/**
	 * Lets a block entity that implements {@link SideEffects} handle its own
	 * removal, or else scatters the contents of a container block entity, then
	 * updates neighbouring comparators.  Does nothing if the block stays the same
	 * or the block entity is neither.
	 */
	public static void sideEffects(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState) {
		// Same block, such as a change of state only: nothing is dropped or updated.
		if (state.method_27852(newState.method_26204())) return;
		class_2586 block = level.method_8321(pos);
		// SideEffects takes precedence. A block entity that is also a container is left to drop
		// its own contents.
		if (block instanceof SideEffects logic) {
			logic.preRemoveSideEffects(pos, state);
		} else if (block instanceof class_1263 container) {
			class_1264.method_5451(level, pos, container);
		} else {
			// Neither kind: comparators are not updated either.
			return;
		}
		// Runs after the contents have gone, so comparators read the emptied position.
		level.method_8455(pos, state.method_26204());
	}

	public interface SideEffects {
		void preRemoveSideEffects(class_2338 pos, class_2680 state);
	}
}
