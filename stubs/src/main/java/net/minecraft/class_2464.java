// Stand-in for the game's block render type.
package net.minecraft;

public enum class_2464 {
	field_11458
}
