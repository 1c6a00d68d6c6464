// Stand-in for the game's client interaction manager; one JVM, so menu clicks reach the server's menu directly.
package net.minecraft;

public class class_636 {
	private final class_310 client;

	public class_636(class_310 client) {
		this.client = client;
	}

	/** A button click on the open container screen's menu, as its server player. */
	public void method_2900(int syncId, int buttonId) {
		if (client.field_1755 instanceof class_465<?> screen && screen.field_2797.field_7763 == syncId) {
			screen.field_2797.method_7604(client.field_1724.player(), buttonId);
		}
	}
}
