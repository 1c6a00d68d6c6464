// Stand-in for the game's ground navigation: a land node maker behind the path finder.
package net.minecraft;

public class class_1409 extends class_1408 {
	public class_1409(class_1308 mob, class_1937 level) {
		super(mob, level);
	}

	@Override
	protected class_13 method_6336(int range) {
		field_6678 = new class_14();
		return new class_13(field_6678, range);
	}
}
