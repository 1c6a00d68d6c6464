// Stand-in for the loader's API.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private FabricLoader() {
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/** The system property fabric.configDir if set, else "config" under the working directory. */
	public Path getConfigDir() {
		String dir = System.getProperty("fabric.configDir");
		return (dir != null ? Path.of(dir) : Path.of("config")).toAbsolutePath();
	}
}
