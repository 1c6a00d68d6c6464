// Stand-in for REI itself: runs the client plugins handed to it into one display registry.
package me.shedaniel.rei;

import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import me.shedaniel.rei.api.client.registry.display.DisplayRegistry;

public final class RoughlyEnoughItemsCore {
	/** Host-facing: the displays of every plugin handed over. */
	public static final DisplayRegistry DISPLAYS = new DisplayRegistry();

	private RoughlyEnoughItemsCore() {
	}

	/** Host-facing: takes a rei_client entrypoint and registers its displays. */
	public static void add(REIClientPlugin plugin) {
		plugin.registerDisplays(DISPLAYS);
	}
}
