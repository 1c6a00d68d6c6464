// Stand-in for Mod Menu itself: keeps each mod's config screen factory for the client to open.
package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_437;

public final class ModMenu {
	private static final Map<String, ConfigScreenFactory<?>> FACTORIES = new LinkedHashMap<>();

	private ModMenu() {
	}

	/** Host-facing: takes a mod's modmenu entrypoint. */
	public static void add(String modId, ModMenuApi entrypoint) {
		FACTORIES.put(modId, entrypoint.getModConfigScreenFactory());
	}

	/** Host-facing: the mod's config screen over the parent, or null when it has none. */
	public static class_437 configScreen(String modId, class_437 parent) {
		ConfigScreenFactory<?> factory = FACTORIES.get(modId);
		return factory == null ? null : factory.create(parent);
	}
}
