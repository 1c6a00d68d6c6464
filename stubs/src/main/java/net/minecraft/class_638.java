// Stand-in for the game's client level: a view of the server level's own storage.
package net.minecraft;

public class class_638 extends class_1937 {
	private final class_631 chunks = new class_631(this);

	public class_638(class_1937 server) {
		super(server, true);
	}

	public class_631 method_2935() {
		return chunks;
	}
}
