// Stand-in for the game's text measurer: which style sits at an x along a line.
package net.minecraft;

public class class_5225 {
	/** The style of the character at x (relative to the line's left edge), or null past either end. */
	public class_2583 method_30876(class_5481 text, int x) {
		if (x < 0 || x >= text.text().codePointCount(0, text.text().length()) * class_327.ADVANCE) return null;
		return text.style();
	}
}
