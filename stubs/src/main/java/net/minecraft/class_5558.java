// Stand-in for the game's block entity ticker.
package net.minecraft;

@FunctionalInterface
public interface class_5558<T extends class_2586> {
	void method_31663(class_1937 level, class_2338 pos, class_2680 state, T blockEntity);
}
