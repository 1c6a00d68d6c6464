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
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2246;
import net.minecraft.class_2315;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Host {
	public static JsonObject mod;

	public final MinecraftServer server;
	public final class_3218 level;
	public final class_3222 player;
	public final class_310 client;

	private Host() {
		class_5819.restart();
		server = new MinecraftServer();
		level = new class_3218(server);
		server.addLevel(level);
		player = new class_3222(level, "Player");
		level.method_8649(player);
		client = class_310.method_1551();
		client.join(server, level, player);
	}

	/** Boots the mod once per JVM, as the game does once per run, then opens a fresh world with one player. */
	public static synchronized Host boot() {
		if (mod == null) {
			mod = readModJson();
			for (ModInitializer main : entrypoints("main", ModInitializer.class)) main.onInitialize();
			for (ClientModInitializer main : entrypoints("client", ClientModInitializer.class)) main.onInitializeClient();
			String id = mod.get("id").getAsString();
			for (ModMenuApi api : entrypoints("modmenu", ModMenuApi.class)) ModMenu.add(id, api);
			for (REIClientPlugin plugin : entrypoints("rei_client", REIClientPlugin.class)) RoughlyEnoughItemsCore.add(plugin);
			readLanguage("/assets/" + id + "/lang/en_us.json");
		}
		return new Host();
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) server.tick();
	}

	/** Puts a stack in the player's main hand. */
	public void hold(class_1799 stack) {
		player.method_6122(class_1268.field_5808, stack);
	}

	/**
	 * The player uses the main hand on a face of the block at pos, as the game does: the block's own
	 * use first unless the player sneaks holding something, then the item's use on the block.
	 */
	public class_1269 useOn(class_2338 pos, class_2350 face) {
		class_243 hit = class_243.method_24953(pos).method_1031(face.method_10148() * 0.5, face.method_10164() * 0.5, face.method_10165() * 0.5);
		class_3965 result = new class_3965(hit, face, pos, false);
		class_1799 stack = player.method_5998(class_1268.field_5808);
		if (!(player.method_5715() && !stack.method_7960())) {
			class_2680 state = level.method_8320(pos);
			class_1269 used = state.method_26204().method_9534(state, level, pos, player, class_1268.field_5808, result);
			if (used.method_23665()) return used;
		}
		if (stack.method_7960() || player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
		return stack.method_7909().method_7884(new class_1838(player, class_1268.field_5808, result));
	}

	/** The player uses the main hand in the air. */
	public class_1271<class_1799> use() {
		class_1799 stack = player.method_5998(class_1268.field_5808);
		if (player.method_7357().method_7904(stack.method_7909())) return class_1271.method_22430(stack);
		return stack.method_7909().method_7836(level, player, class_1268.field_5808);
	}

	/** Places a dispenser facing the given way and fires the stack from it; returns what is left. */
	public class_1799 dispense(class_2338 pos, class_2350 facing, class_1799 stack) {
		level.method_8652(pos, class_2246.field_10200.method_9564().method_11657(class_2315.field_10918, facing), 3);
		return class_2315.fire(level, pos, stack);
	}

	/** Lays a floor of stone-like blocks around a point, one block below y. */
	public void floor(int x, int y, int z, int radius) {
		for (int dx = -radius; dx <= radius; dx++)
			for (int dz = -radius; dz <= radius; dz++)
				level.method_8652(new class_2338(x + dx, y - 1, z + dz), class_2246.field_10340.method_9564(), 3);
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
	public static <T> List<T> entrypoints(String key, Class<T> type) {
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
	public static List<String> modIds() {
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
		boot().tick(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		modIds().forEach(System.out::println);
	}
}
