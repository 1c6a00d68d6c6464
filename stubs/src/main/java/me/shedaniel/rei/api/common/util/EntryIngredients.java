// Stand-in for REI's ingredient helpers.
package me.shedaniel.rei.api.common.util;

import java.util.Collection;

import me.shedaniel.rei.api.common.entry.EntryIngredient;
import net.minecraft.class_1799;
import net.minecraft.class_1935;

public final class EntryIngredients {
	private EntryIngredients() {
	}

	/** One stack of each item, in order. */
	public static EntryIngredient ofItems(Collection<? extends class_1935> items) {
		return new EntryIngredient(items.stream().map(item -> new class_1799(item.method_8389())).toList());
	}
}
