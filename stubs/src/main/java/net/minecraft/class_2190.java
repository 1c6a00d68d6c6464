// Stand-in for the game's skull block base.
package net.minecraft;

public abstract class class_2190 extends class_2237 {
	private final class_2484.class_2485 type;

	protected class_2190(class_2484.class_2485 type, class_4970.class_2251 settings) {
		super(settings);
		this.type = type;
	}

	public class_2484.class_2485 method_9327() {
		return type;
	}
}
