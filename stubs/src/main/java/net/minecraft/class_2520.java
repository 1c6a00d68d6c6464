// Stand-in for the game's NBT element.
package net.minecraft;

public interface class_2520 {
	byte method_10711();

	class_2520 method_10707();

	/** A number (types 1-6), string (8) or int array (11). */
	record Scalar(byte type, Object value) implements class_2520 {
		@Override
		public byte method_10711() {
			return type;
		}

		@Override
		public class_2520 method_10707() {
			return value instanceof int[] a ? new Scalar(type, a.clone()) : this;
		}

		public boolean numeric() {
			return type >= 1 && type <= 6;
		}

		@Override
		public String toString() {
			return value instanceof int[] a ? java.util.Arrays.toString(a) : value instanceof String s ? '"' + s + '"' : value.toString();
		}
	}
}
