// Stand-in for the game's dispenser behaviour that may fail; a failure gives the failed click.
package net.minecraft;

public abstract class class_2969 extends class_2347 {
	private boolean success = true;

	public void method_27955(boolean success) {
		this.success = success;
	}

	@Override
	protected void method_10136(class_2342 pointer) {
		pointer.method_10207().method_20290(success ? 1000 : 1001, pointer.method_10122(), 0);
	}
}
