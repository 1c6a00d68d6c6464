// Stand-in for the game's entity pose.
package net.minecraft;

public enum class_4050 {
	field_18076
}
