// Stand-in for the game's JSON helpers.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class class_3518 {
	private class_3518() {
	}

	private static JsonElement need(JsonObject object, String key) {
		if (!object.has(key)) throw new JsonSyntaxException("Missing " + key);
		return object.get(key);
	}

	public static JsonObject method_15296(JsonObject object, String key) {
		JsonElement e = need(object, key);
		if (!e.isJsonObject()) throw new JsonSyntaxException("Expected " + key + " to be an object");
		return e.getAsJsonObject();
	}

	public static JsonArray method_15261(JsonObject object, String key) {
		JsonElement e = need(object, key);
		if (!e.isJsonArray()) throw new JsonSyntaxException("Expected " + key + " to be an array");
		return e.getAsJsonArray();
	}

	public static String method_15265(JsonObject object, String key) {
		JsonElement e = need(object, key);
		if (!e.isJsonPrimitive()) throw new JsonSyntaxException("Expected " + key + " to be a string");
		return e.getAsString();
	}

	public static float method_15259(JsonObject object, String key) {
		JsonElement e = need(object, key);
		if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) throw new JsonSyntaxException("Expected " + key + " to be a number");
		return e.getAsFloat();
	}

	public static float method_15277(JsonObject object, String key, float fallback) {
		return object.has(key) ? method_15259(object, key) : fallback;
	}

	public static boolean method_15258(JsonObject object, String key, boolean fallback) {
		// A value that is not a JSON primitive gives Gson's UnsupportedOperationException here,
		// unlike the game, which checks and throws JsonSyntaxException.
		return object.has(key) ? object.get(key).getAsBoolean() : fallback;
	}
}
