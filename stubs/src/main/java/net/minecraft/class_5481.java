// Stand-in for the game's ordered (laid out) text: one run of characters in one style.
package net.minecraft;

public record class_5481(String text, class_2583 style) {
}
