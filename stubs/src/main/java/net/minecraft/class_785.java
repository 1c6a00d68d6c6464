// Stand-in for the game's model element, reduced to its rotation parsing.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import org.joml.Vector3f;

public class class_785 {
	public static class class_786 {
		/** The element's "rotation": origin in pixels, axis x/y/z, angle in degrees, rescale. */
		public class_789 method_3410(JsonObject element) {
			if (!element.has("rotation")) return null;
			JsonObject r = class_3518.method_15296(element, "rotation");
			JsonArray o = class_3518.method_15261(r, "origin");
			Vector3f origin = new Vector3f(o.get(0).getAsFloat(), o.get(1).getAsFloat(), o.get(2).getAsFloat()).mul(0.0625F);
			String name = class_3518.method_15265(r, "axis");
			class_2350.class_2351 axis = switch (name) {
				case "x" -> class_2350.class_2351.field_11048;
				case "y" -> class_2350.class_2351.field_11052;
				case "z" -> class_2350.class_2351.field_11051;
				default -> throw new JsonParseException("Invalid rotation axis: " + name);
			};
			return new class_789(origin, axis, class_3518.method_15259(r, "angle"), class_3518.method_15258(r, "rescale", false));
		}
	}
}
