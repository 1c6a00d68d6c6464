// Stand-in for the game's living entity.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
	protected class_1309(class_1937 level) {
		super(level);
	}
}
