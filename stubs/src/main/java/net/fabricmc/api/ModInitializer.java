// Stand-in for the loader's main entrypoint interface.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
	void onInitialize();
}
