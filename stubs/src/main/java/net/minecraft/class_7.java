// Stand-in for the game's path node type.
package net.minecraft;

public enum class_7 {
	field_22,
	field_7,
	field_12
}
