// Stand-in for the game's dispenser behaviour.
package net.minecraft;

@FunctionalInterface
public interface class_2357 {
	/** Fires the stack; returns what is left of it. */
	class_1799 dispense(class_2342 pointer, class_1799 stack);
}
