package com.zenlalix.claysoldiers.port;

import java.util.List;

import net.minecraft.class_1262;
import net.minecraft.class_1799;
import net.minecraft.class_2371;

/**
 * The inventory helpers that save item lists into a compound tag and load
 * them back, taking the {@link ValueOutput} and {@link ValueInput} wrappers.
 */
public final class ContainerHelper {
	/**
	 * Static helpers only; never instantiated.
	 */
	private ContainerHelper() {
	}

	public static void saveAllItems(ValueOutput output, class_2371<class_1799> items) {
		// Writes into the compound the output wraps, so the items end up wherever that tag lives.
		class_1262.method_5426(output.tag(), items);
	}

	public static void saveAllItems(ValueOutput output, class_2371<class_1799> items, boolean saveEmpty) {
		// saveEmpty is handed to the vanilla helper unchanged.
		class_1262.method_5427(output.tag(), items, saveEmpty);
	}

	public static void loadAllItems(ValueInput input, class_2371<class_1799> items) {
		// Fills the given list in place from the input's tag; nothing new is returned.
		class_1262.method_5429(input.tag(), items);
	}

	/**
	 * Splits up to {@code amount} items off the stack in the given slot.
	 */
	public static class_1799 removeItem(List<class_1799> items, int slot, int amount) {
		// The stack left in the slot is changed in place.
		return class_1262.method_5430(items, slot, amount);
	}

	/**
	 * Takes the whole stack out of the given slot.
	 */
	public static class_1799 takeItem(List<class_1799> items, int slot) {
		return class_1262.method_5428(items, slot);
	}
}
