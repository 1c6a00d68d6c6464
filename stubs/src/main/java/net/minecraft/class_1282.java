// Stand-in for the game's damage source: a damage type with the direct source and the attacker.
package net.minecraft;

public class class_1282 {
	private final class_5321<class_8110> type;
	private final class_1297 source;
	private final class_1297 attacker;

	public class_1282(class_5321<class_8110> type, class_1297 source, class_1297 attacker) {
		this.type = type;
		this.source = source;
		this.attacker = attacker;
	}

	public class_1297 method_5529() {
		return attacker;
	}

	public class_1297 method_5526() {
		return source;
	}

	public boolean method_49708(class_5321<class_8110> key) {
		return type.equals(key);
	}

	public boolean method_48789(class_6862<class_8110> tag) {
		return tag.contains(type.method_29177());
	}

	@Override
	public String toString() {
		return "DamageSource[" + type.method_29177() + " by " + attacker + "]";
	}
}
