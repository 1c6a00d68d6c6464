// Stand-in for the game's common screen texts.
package net.minecraft;

public final class class_5244 {
	public static final class_2561 field_24334 = class_2561.method_43470("Done");

	private class_5244() {
	}

	/** "option: value", read when the text is read. */
	public static class_2561 method_32700(class_2561 option, class_2561 value) {
		return () -> option.getString() + ": " + value.getString();
	}

	public static class_2561 method_36134(boolean on) {
		return class_2561.method_43470(on ? "ON" : "OFF");
	}
}
