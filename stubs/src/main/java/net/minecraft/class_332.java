// Stand-in for the game's GUI drawing context: records what is drawn, at positions put through its pose.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class class_332 {
	private final class_4587 pose = new class_4587();
	private int tint = -1;
	/** Host-facing: everything drawn, in order. */
	public final List<Record> drawn = new ArrayList<>();

	public record Blit(class_2960 texture, int x, int y, float u, float v, int width, int height,
			int textureWidth, int textureHeight, int tint) {
	}

	public record Fill(int x1, int y1, int x2, int y2, int color) {
	}

	public record Item(class_1799 stack, int x, int y, boolean fake) {
	}

	public record Text(String text, int x, int y, int color, boolean shadow) {
	}

	public record Tooltip(List<class_2561> lines, int x, int y) {
	}

	/** Host-facing: the records of one kind, in order. */
	public <T extends Record> List<T> drawn(Class<T> kind) {
		return drawn.stream().filter(kind::isInstance).map(kind::cast).toList();
	}

	public class_4587 method_51448() {
		return pose;
	}

	private int[] at(int x, int y) {
		Vector3f v = pose.method_23760().method_23761().transformPosition(x, y, 0, new Vector3f());
		return new int[] {Math.round(v.x), Math.round(v.y)};
	}

	/** Tint of later blits, each channel 0..1. */
	public void method_51422(float r, float g, float b, float a) {
		tint = Math.round(a * 255) << 24 | Math.round(r * 255) << 16 | Math.round(g * 255) << 8 | Math.round(b * 255);
	}

	public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		int[] p = at(x, y);
		drawn.add(new Blit(texture, p[0], p[1], u, v, width, height, textureWidth, textureHeight, tint));
	}

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		int[] a = at(Math.min(x1, x2), Math.min(y1, y2));
		int[] b = at(Math.max(x1, x2), Math.max(y1, y2));
		drawn.add(new Fill(a[0], a[1], b[0], b[1], color));
	}

	public void method_51427(class_1799 stack, int x, int y) {
		item(stack, x, y, false);
	}

	public void method_51445(class_1799 stack, int x, int y) {
		item(stack, x, y, true);
	}

	private void item(class_1799 stack, int x, int y, boolean fake) {
		if (stack.method_7960()) return;
		int[] p = at(x, y);
		drawn.add(new Item(stack, p[0], p[1], fake));
	}

	public void method_51431(class_327 font, class_1799 stack, int x, int y) {
		method_51432(font, stack, x, y, null);
	}

	/** The count (or the given text) at the slot's bottom right, white with shadow; a count of 1 shows nothing. */
	public void method_51432(class_327 font, class_1799 stack, int x, int y, String count) {
		if (stack.method_7960() || count == null && stack.method_7947() == 1) return;
		class_2561 text = class_2561.method_43470(count != null ? count : String.valueOf(stack.method_7947()));
		method_51439(font, text, x + 17 - font.method_27525(text), y + 9, 0xFFFFFF, true);
	}

	public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
		return method_51430(font, text.method_30937(), x, y, color, shadow);
	}

	/** Records the text; a style colour replaces the given RGB, keeping its alpha. Returns the end x. */
	public int method_51430(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
		Integer rgb = text.style().color();
		int[] p = at(x, y);
		drawn.add(new Text(text.text(), p[0], p[1], rgb == null ? color : color & 0xFF000000 | rgb, shadow));
		return x + font.method_27525(class_2561.method_43470(text.text()));
	}

	public void method_27534(class_327 font, class_2561 text, int centreX, int y, int color) {
		method_51439(font, text, centreX - font.method_27525(text) / 2, y, color, true);
	}

	public void method_51440(class_327 font, class_2561 text, int x, int y, int width, int color) {
		for (class_5481 line : font.method_1728(text, width)) {
			method_51430(font, line, x, y, color, false);
			y += font.field_2000;
		}
	}

	public void method_51438(class_327 font, class_2561 text, int x, int y) {
		method_51434(font, List.of(text), x, y);
	}

	public void method_51434(class_327 font, List<class_2561> lines, int x, int y) {
		int[] p = at(x, y);
		drawn.add(new Tooltip(List.copyOf(lines), p[0], p[1]));
	}

	/** Hover events are not modelled, so a style has none to show. */
	public void method_51441(class_327 font, class_2583 style, int x, int y) {
	}
}
