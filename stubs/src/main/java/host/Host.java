// Stand-in for the game and its loader around the mod: reads fabric.mod.json, calls the entrypoints, and runs one server level with one player and the client that views it.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.terraformersmc.modmenu.ModMenu;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.rei.RoughlyEnoughItemsCore;
import me.shedaniel.rei.api.client.plugins.REIClientPlugin;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Host {
	private static Host booted;

	public final JsonObject mod;
	public final MinecraftServer server;
	public final class_3218 level;
	public final class_3222 player;
	public final class_310 client;

	private Host() {
		mod = readModJson();
		for (ModInitializer main : entrypoints("main", ModInitializer.class)) main.onInitialize();
		for (ClientModInitializer main : entrypoints("client", ClientModInitializer.class)) main.onInitializeClient();
		String id = mod.get("id").getAsString();
		for (ModMenuApi api : entrypoints("modmenu", ModMenuApi.class)) ModMenu.add(id, api);
		for (REIClientPlugin plugin : entrypoints("rei_client", REIClientPlugin.class)) RoughlyEnoughItemsCore.add(plugin);
		readLanguage("/assets/" + id + "/lang/en_us.json");
		server = new MinecraftServer();
		level = new class_3218(server);
		server.addLevel(level);
		player = new class_3222(level, "Player");
		level.method_8649(player);
		client = class_310.method_1551();
		client.join(server, level, player);
	}

	/** Boots the mod once per JVM, as the game does once per run. */
	public static synchronized Host boot() {
		if (booted == null) booted = new Host();
		return booted;
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) server.tick();
	}

	private static JsonObject readModJson() {
		try (InputStream in = Host.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
			if (in == null) throw new IllegalStateException("fabric.mod.json is not on the class path");
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void readLanguage(String path) {
		try (InputStream in = Host.class.getResourceAsStream(path)) {
			if (in == null) return;
			JsonObject lang = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			lang.entrySet().forEach(e -> class_2561.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Instances of the classes listed under the entrypoint key, in order. */
	public <T> List<T> entrypoints(String key, Class<T> type) {
		List<T> out = new ArrayList<>();
		JsonObject all = mod.getAsJsonObject("entrypoints");
		if (all == null || !all.has(key)) return out;
		for (JsonElement name : all.getAsJsonArray(key)) {
			try {
				out.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("entrypoint " + name, e);
			}
		}
		return out;
	}

	/** The mod's ids in each registry, one line per registry that holds any. */
	public List<String> modIds() {
		String ns = mod.get("id").getAsString();
		List<String> lines = new ArrayList<>();
		for (Field field : class_7923.class.getFields()) {
			if (!Modifier.isStatic(field.getModifiers()) || !class_2378.class.isAssignableFrom(field.getType())) continue;
			class_2378<?> registry;
			try {
				registry = (class_2378<?>) field.get(null);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			String ids = registry.method_10235().stream().filter(id -> id.method_12836().equals(ns))
					.map(Object::toString).collect(Collectors.joining(" "));
			if (!ids.isEmpty()) lines.add(registry + ": " + ids);
		}
		return lines;
	}

	public static void main(String[] args) {
		Host host = boot();
		host.tick(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		host.modIds().forEach(System.out::println);
	}
}
