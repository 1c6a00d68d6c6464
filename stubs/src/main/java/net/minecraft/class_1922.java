// Stand-in for the game's block view.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Function;

public interface class_1922 {
	class_2680 method_8320(class_2338 pos);

	class_2586 method_8321(class_2338 pos);

	default class_3965 method_17742(class_3959 context) {
		return method_17744(context.method_17750(), context.method_17747(), context, (ctx, pos) -> {
			class_2680 state = method_8320(pos);
			return method_17745(ctx.method_17750(), ctx.method_17747(), pos, ctx.method_17748(state, this, pos), state);
		}, ctx -> {
			class_243 d = ctx.method_17750().method_1020(ctx.method_17747());
			return class_3965.method_17778(ctx.method_17747(), class_2350.method_10142(d.field_1352, d.field_1351, d.field_1350), class_2338.method_49638(ctx.method_17747()));
		});
	}

	default class_3965 method_17745(class_243 from, class_243 to, class_2338 pos, class_265 shape, class_2680 state) {
		return shape.method_1092(from, to, pos);
	}

	/** Walks the blocks the segment passes through in order until one gives a hit. */
	static <T, C> T method_17744(class_243 from, class_243 to, C context, BiFunction<C, class_2338, T> hit, Function<C, T> miss) {
		if (from.equals(to)) return miss.apply(context);
		double length = to.method_1022(from);
		// Samples points every 0.05 blocks instead of the game's exact block-by-block stepping, so
		// a block the segment only clips at an edge or corner can be skipped.
		int steps = (int) Math.ceil(length / 0.05);
		class_2338 last = null;
		for (int i = 0; i <= steps; i++) {
			double t = (double) i / steps;
			class_2338 pos = class_2338.method_49637(from.field_1352 + (to.field_1352 - from.field_1352) * t,
					from.field_1351 + (to.field_1351 - from.field_1351) * t, from.field_1350 + (to.field_1350 - from.field_1350) * t);
			if (pos.equals(last)) continue;
			last = pos;
			T result = hit.apply(context, pos);
			if (result != null) return result;
		}
		return miss.apply(context);
	}
}
