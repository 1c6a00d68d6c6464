package com.zenlalix.claysoldiers.port;

import java.util.function.Function;

import net.minecraft.class_1661;
import net.minecraft.class_1735;

/**
 * Menu helpers.
 */
public final class PortMenus {
	private PortMenus() {
	}

	/**
	 * The player's 27 main slots in three rows of nine from (x, y), 18 px apart, then the nine
	 * hotbar slots at y + 58.
	 */
	public static void addStandardInventorySlots(Function<class_1735, class_1735> adder, class_1661 inventory, int x, int y) {
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				adder.apply(new class_1735(inventory, col + row * 9 + 9, x + col * 18, y + row * 18));
			}
		}
		for (int col = 0; col < 9; col++) {
			adder.apply(new class_1735(inventory, col, x + col * 18, y + 58));
		}
	}
}
