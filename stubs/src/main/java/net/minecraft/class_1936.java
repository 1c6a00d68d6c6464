// Stand-in for the game's world access.
package net.minecraft;

public interface class_1936 extends class_1920 {
	void method_39279(class_2338 pos, class_2248 block, int delay);

	void method_39281(class_2338 pos, class_3611 fluid, int delay);
}
