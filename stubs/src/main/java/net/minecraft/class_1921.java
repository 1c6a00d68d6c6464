// Stand-in for the game's render layer: a named pass, with the texture it binds if any.
package net.minecraft;

import java.util.Objects;

public class class_1921 {
	/**
	 * Holds only a name and a texture; the game's layers also hold a vertex format and render
	 * state.
	 */
	private final String name;
	private final class_2960 texture;

	public class_1921(String name, class_2960 texture) {
		this.name = name;
		this.texture = texture;
	}

	public static class_1921 method_23578(class_2960 texture) {
		return new class_1921("entity_cutout", texture);
	}

	public static class_1921 method_23576(class_2960 texture) {
		return new class_1921("entity_cutout_cull", texture);
	}

	public static class_1921 method_23581() {
		return new class_1921("cutout_moving_block", null);
	}

	public static class_1921 method_23594() {
		return new class_1921("lines", null);
	}

	public class_2960 texture() {
		return texture;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_1921 l && l.name.equals(name) && Objects.equals(l.texture, texture);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, texture);
	}

	@Override
	public String toString() {
		return texture == null ? name : name + "(" + texture + ")";
	}
}
