// Stand-in for the game's attribute instance: a base value and modifiers giving the value.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1324 {
	private final class_1320 attribute;
	private double base;
	private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();

	public class_1324(class_1320 attribute, double base) {
		this.attribute = attribute;
		this.base = base;
	}

	public class_1320 method_6198() {
		return attribute;
	}

	public void method_6192(double base) {
		this.base = base;
	}

	public void method_26835(class_1322 modifier) {
		if (modifiers.containsKey(modifier.method_6189())) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
		modifiers.put(modifier.method_6189(), modifier);
	}

	public void method_6200(UUID id) {
		modifiers.remove(id);
	}

	/** Base plus additions, plus the additions times each base multiplier, times each total multiplier; clamped. */
	public double method_6194() {
		double value = base;
		for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6328) value += m.method_6186();
		double total = value;
		for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6330) total += value * m.method_6186();
		for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6331) total *= 1.0 + m.method_6186();
		return attribute.method_6165(total);
	}

	/**
	 * This stub stores the base and the amounts as strings, with the modifiers in a compound keyed
	 * by index, while the game writes numbers and a modifier list and keeps only persistent
	 * modifiers.
	 */
	class_2487 save() {
		class_2487 tag = new class_2487();
		tag.method_10582("Base", Double.toString(base));
		class_2487 list = new class_2487();
		int n = 0;
		for (class_1322 m : modifiers.values()) {
			class_2487 one = new class_2487();
			one.method_10582("Id", m.method_6189().toString());
			one.method_10582("Name", m.method_6185());
			one.method_10582("Amount", Double.toString(m.method_6186()));
			one.method_10569("Operation", m.method_6182().ordinal());
			list.method_10566(Integer.toString(n++), one);
		}
		list.method_10569("Count", n);
		tag.method_10566("Modifiers", list);
		return tag;
	}

	void load(class_2487 tag) {
		base = Double.parseDouble(tag.method_10558("Base"));
		modifiers.clear();
		class_2487 list = tag.method_10562("Modifiers");
		for (int i = 0; i < list.method_10550("Count"); i++) {
			class_2487 one = list.method_10562(Integer.toString(i));
			class_1322 m = new class_1322(UUID.fromString(one.method_10558("Id")), one.method_10558("Name"), Double.parseDouble(one.method_10558("Amount")),
					class_1322.class_1323.values()[one.method_10550("Operation")]);
			modifiers.put(m.method_6189(), m);
		}
	}
}
