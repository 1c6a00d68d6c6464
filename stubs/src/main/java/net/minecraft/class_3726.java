// Stand-in for the game's shape context.
package net.minecraft;

public interface class_3726 {
	static class_3726 method_16194() {
		return class_3727.ABSENT;
	}

	static class_3726 method_16195(class_1297 entity) {
		return new class_3727(entity);
	}
}
