// Stand-in for the game's skull block base.
package net.minecraft;

public abstract class class_2190 extends class_2237 {
	protected class_2190(class_4970.class_2251 settings) {
		super(settings);
	}
}
