// Stand-in for Mod Menu's entrypoint: a mod's config screen factory.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
	ConfigScreenFactory<?> getModConfigScreenFactory();
}
