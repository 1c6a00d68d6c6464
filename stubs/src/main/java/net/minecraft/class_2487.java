// Stand-in for the game's NBT compound: a key -> element map; missing keys read as 0, "" or empty.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
	private final Map<String, class_2520> entries = new LinkedHashMap<>();

	@Override
	public byte method_10711() {
		return 10;
	}

	@Override
	public class_2487 method_10707() {
		class_2487 copy = new class_2487();
		entries.forEach((k, v) -> copy.entries.put(k, v.method_10707()));
		return copy;
	}

	public class_2520 method_10580(String key) {
		return entries.get(key);
	}

	/** Type 99 matches any number. */
	public boolean method_10573(String key, int type) {
		class_2520 e = entries.get(key);
		if (e == null) return false;
		return type == 99 ? e instanceof Scalar s && s.numeric() : e.method_10711() == type;
	}

	public class_2520 method_10566(String key, class_2520 element) {
		return entries.put(key, element);
	}

	public void method_10551(String key) {
		entries.remove(key);
	}

	private void scalar(String key, int type, Object value) {
		entries.put(key, new Scalar((byte) type, value));
	}

	private Number number(String key) {
		return entries.get(key) instanceof Scalar s && s.numeric() ? (Number) s.value() : 0;
	}

	public void method_10567(String key, byte value) {
		scalar(key, 1, value);
	}

	public void method_10569(String key, int value) {
		scalar(key, 3, value);
	}

	public void method_10544(String key, long value) {
		scalar(key, 4, value);
	}

	public void method_10548(String key, float value) {
		scalar(key, 5, value);
	}

	public void method_10556(String key, boolean value) {
		scalar(key, 1, (byte) (value ? 1 : 0));
	}

	public void method_10582(String key, String value) {
		scalar(key, 8, value);
	}

	public void method_10539(String key, int[] value) {
		scalar(key, 11, value);
	}

	public byte method_10571(String key) {
		return number(key).byteValue();
	}

	public int method_10550(String key) {
		return number(key).intValue();
	}

	public long method_10537(String key) {
		return number(key).longValue();
	}

	public float method_10583(String key) {
		return number(key).floatValue();
	}

	public boolean method_10577(String key) {
		return method_10571(key) != 0;
	}

	public String method_10558(String key) {
		return entries.get(key) instanceof Scalar s && s.type() == 8 ? (String) s.value() : "";
	}

	public int[] method_10561(String key) {
		return entries.get(key) instanceof Scalar s && s.type() == 11 ? (int[]) s.value() : new int[0];
	}

	public class_2487 method_10562(String key) {
		return entries.get(key) instanceof class_2487 c ? c : new class_2487();
	}

	public class_2499 method_10554(String key, int elementType) {
		if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.get(0).method_10711() == elementType)) return list;
		return new class_2499();
	}

	@Override
	public String toString() {
		// Prints plain Java map form such as {a=1} in this stub, while the game prints SNBT, with
		// a colon between each key and its value.
		return entries.toString();
	}
}
