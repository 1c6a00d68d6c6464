// Stand-in for the game's land path node maker: node types from block collisions, and the start node.
package net.minecraft;

public class class_14 {
	private class_1922 context;
	protected class_1308 field_33;

	/** Sets the level and the mob the next path is made for. */
	public void init(class_1922 level, class_1308 mob) {
		this.context = level;
		this.field_33 = mob;
	}

	/** BLOCKED where the mob's collision is in the way, WALKABLE with ground below, else OPEN. */
	public class_7 method_17(class_1922 context, int x, int y, int z) {
		class_2338 pos = new class_2338(x, y, z);
		if (solid(context, pos)) return class_7.field_22;
		class_2338 below = new class_2338(x, y - 1, z);
		return context.method_8320(below).method_26194(context, below, class_3726.method_16195(field_33)).method_1110()
				? class_7.field_7 : class_7.field_12;
	}

	private boolean solid(class_1922 context, class_2338 pos) {
		class_2680 state = context.method_8320(pos);
		return !state.method_26194(context, pos, class_3726.method_16195(field_33)).method_1110()
				&& !state.method_26204().method_9516(state, context, pos, class_10.field_50);
	}

	public class_9 method_21() {
		int y = field_33.method_24828() ? (int) Math.floor(field_33.method_23318() + 0.5) : (int) Math.floor(field_33.method_23318());
		return method_43415(new class_2338((int) Math.floor(field_33.method_23317()), y, (int) Math.floor(field_33.method_23321())));
	}

	protected class_9 method_43415(class_2338 pos) {
		class_9 node = new class_9(pos.method_10263(), pos.method_10264(), pos.method_10260());
		node.type = method_17(context, node.x, node.y, node.z);
		return node;
	}

	protected boolean method_47893(class_2338 pos) {
		class_7 type = method_17(context, pos.method_10263(), pos.method_10264(), pos.method_10260());
		return type != class_7.field_7 && type != class_7.field_22;
	}
}
