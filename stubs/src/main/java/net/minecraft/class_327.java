// Stand-in for the game's font: fixed 6 px advance per character, 9 px lines; records text drawn in the world.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_327 {
	static final int ADVANCE = 6;
	public final int field_2000 = 9;
	private final class_5225 handler = new class_5225();
	/** Host-facing: text drawn in the world, in order. */
	public final List<WorldText> drawnInWorld = new ArrayList<>();

	/** A text drawn in the world: where its origin lands through the pose, and how it was drawn. */
	public record WorldText(String text, Vector3f at, int color, class_6415 layer, int background, int light) {
	}

	public enum class_6415 {
		field_33993, field_33994
	}

	public int method_27525(class_2561 text) {
		String s = text.getString();
		return s.codePointCount(0, s.length()) * ADVANCE;
	}

	public class_5225 method_27527() {
		return handler;
	}

	/** Splits the text at spaces (and line breaks) into lines no wider than the width; a longer word stands alone. */
	public List<class_5481> method_1728(class_2561 text, int width) {
		List<class_5481> lines = new ArrayList<>();
		int perLine = Math.max(1, width / ADVANCE);
		for (String paragraph : text.getString().split("\n", -1)) {
			StringBuilder line = new StringBuilder();
			for (String word : paragraph.split(" ")) {
				if (line.length() > 0 && line.length() + 1 + word.length() > perLine) {
					lines.add(new class_5481(line.toString(), text.method_10866()));
					line.setLength(0);
				}
				if (line.length() > 0) line.append(' ');
				line.append(word);
			}
			lines.add(new class_5481(line.toString(), text.method_10866()));
		}
		return lines;
	}

	/** Draws the text in the world: recorded with its origin put through the matrix. Returns the end x. */
	public int method_30882(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix,
			class_4597 buffers, class_6415 layer, int background, int light) {
		Vector3f at = matrix.transformPosition(x, y, 0, new Vector3f());
		drawnInWorld.add(new WorldText(text.getString(), at, color, layer, background, light));
		return (int) x + method_27525(text);
	}
}
