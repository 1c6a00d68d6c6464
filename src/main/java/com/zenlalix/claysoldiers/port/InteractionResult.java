package com.zenlalix.claysoldiers.port;

import java.util.function.Supplier;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

import org.jspecify.annotations.Nullable;

/**
 * The outcome of an interaction, converted to the vanilla result types
 * for blocks, items and held stacks.
 */
public enum InteractionResult {
	SUCCESS,
	SUCCESS_SERVER,
	CONSUME,
	PASS,
	FAIL,
	/**
	 * What an item hands back when it has nothing of its own to do, so the block
	 * gets its turn with an empty hand.
	 */
	TRY_WITH_EMPTY_HAND;

	/**
	 * A block's whole turn: the held item is asked first; if it answers
	 * {@link #TRY_WITH_EMPTY_HAND} and the main hand is used, the block's own
	 * handler is asked next.  Anything that does not consume the action passes.
	 */
	public static class_1269 block(class_1937 level, class_1268 hand, @Nullable Supplier<InteractionResult> ownItem,
			@Nullable Supplier<InteractionResult> block) {
		// With no item handler, act as if the item declined, so the block still gets its turn.
		InteractionResult first = ownItem != null ? ownItem.get() : TRY_WITH_EMPTY_HAND;
		if (first.consumesAction()) return first.use(level);
		// Only the main hand falls through to the block; TRY_WITH_EMPTY_HAND from the other hand
		// ends as a pass.
		if (first == TRY_WITH_EMPTY_HAND && hand == class_1268.field_5808 && block != null) {
			InteractionResult second = block.get();
			if (second.consumesAction()) return second.use(level);
		}
		// Both handlers passing, failing or declining all end as the vanilla pass.
		return class_1269.field_5811;
	}

	/**
	 * The same conversion as use(level).
	 */
	public class_1269 item(class_1937 level) {
		return use(level);
	}

	public class_1269 use(class_1937 level) {
		return switch (this) {
			case SUCCESS -> class_1269.method_29236(level.method_8608());
			// Picks between two vanilla results by method_8608 on the level.
			case SUCCESS_SERVER -> level.method_8608() ? class_1269.field_21466 : class_1269.field_5812;
			case CONSUME -> class_1269.field_21466;
			case FAIL -> class_1269.field_5814;
			// TRY_WITH_EMPTY_HAND has no vanilla counterpart and reads as a pass.
			case PASS, TRY_WITH_EMPTY_HAND -> class_1269.field_5811;
		};
	}

	public class_1271<class_1799> held(class_1937 level, class_1657 player, class_1268 hand) {
		// The held stack is read once and handed back unchanged in every outcome.
		class_1799 held = player.method_5998(hand);
		return switch (this) {
			case SUCCESS -> class_1271.method_29237(held, level.method_8608());
			case SUCCESS_SERVER -> level.method_8608() ? class_1271.method_22428(held) : class_1271.method_22427(held);
			case CONSUME -> class_1271.method_22428(held);
			case FAIL -> class_1271.method_22431(held);
			case PASS, TRY_WITH_EMPTY_HAND -> class_1271.method_22430(held);
		};
	}

	public static InteractionResult from(class_1269 result) {
		return switch (result) {
			case field_5812 -> SUCCESS;
			// Two vanilla results fold into CONSUME, so converting back cannot tell them apart.
			// Anything unlisted becomes PASS.
			case field_21466, field_33562 -> CONSUME;
			case field_5814 -> FAIL;
			default -> PASS;
		};
	}

	/**
	 * block() stops at the first result for which this is true.
	 */
	public boolean consumesAction() {
		return this == SUCCESS || this == SUCCESS_SERVER || this == CONSUME;
	}
}
