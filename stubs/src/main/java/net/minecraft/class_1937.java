// Stand-in for the game's level: blocks by position, block entities and entities in plain maps and lists.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class class_1937 implements class_1936 {
	/** Lowest block height; a column with nothing in it has its top here. */
	private static final int BOTTOM = -64;
	protected final Map<class_2338, class_2680> blocks;
	protected final Map<class_2338, class_2586> blockEntities;
	protected final List<class_1297> entities;
	/** Host-facing: redstone power given off at positions, as the host sets it with {@link #setPower}. */
	protected final Map<class_2338, Integer> power;
	/** Host-facing: block and fluid ticks asked for, in order. */
	public final List<ScheduledTick> scheduledTicks;
	/** Host-facing: sounds, particles, game events, world events and explosions, in order. */
	public final List<Object> recorded;
	private final class_1937 owner;
	private final boolean client;
	private final class_5819 random = class_5819.method_43047();
	private long time;
	private static final class_238 INFINITE = new class_238(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY,
			Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);

	public record ScheduledTick(class_2338 pos, Object target, long due) {
	}

	protected class_1937(boolean client) {
		this.client = client;
		this.owner = this;
		blocks = new HashMap<>();
		blockEntities = new HashMap<>();
		entities = new ArrayList<>();
		power = new HashMap<>();
		scheduledTicks = new ArrayList<>();
		recorded = new ArrayList<>();
	}

	/** A view of another level's storage, as the client's level is of the server's. */
	protected class_1937(class_1937 shared, boolean client) {
		this.client = client;
		this.owner = shared.owner;
		blocks = shared.blocks;
		blockEntities = shared.blockEntities;
		entities = shared.entities;
		power = shared.power;
		scheduledTicks = shared.scheduledTicks;
		recorded = shared.recorded;
	}

	public boolean method_8608() {
		return client;
	}

	public long method_8510() {
		return owner.time;
	}

	public class_5819 method_8409() {
		return random;
	}

	@Override
	public class_2680 method_8320(class_2338 pos) {
		class_2680 state = blocks.get(pos);
		return state != null ? state : class_2246.field_10124.method_9564();
	}

	@Override
	public class_2586 method_8321(class_2338 pos) {
		return blockEntities.get(pos);
	}

	/** Fluids are not modelled: every position holds the empty fluid. */
	public class_3610 method_8316(class_2338 pos) {
		return class_3610.EMPTY;
	}

	/** Every position is loaded. */
	public boolean method_8477(class_2338 pos) {
		return true;
	}

	/**
	 * Sets the state, runs the old block's replaced hook (its block entity still in place), drops a
	 * block entity the new block does not keep, makes one for a new block with entity, and with
	 * flag 1 updates the neighbours.
	 */
	public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
		pos = pos.method_10062();
		class_2680 old = method_8320(pos);
		if (old == state) return false;
		if (state.method_27852(class_2246.field_10124)) blocks.remove(pos);
		else blocks.put(pos, state);
		old.method_26204().method_9536(old, this, pos, state, (flags & 64) != 0);
		class_2586 be = blockEntities.get(pos);
		if (be != null && !state.method_27852(old.method_26204())) {
			method_8544(pos);
			be = null;
		}
		if (be != null) be.method_31664(state);
		else if (state.method_26204() instanceof class_2237 withEntity) {
			be = withEntity.method_10123(pos, state);
			if (be != null) {
				be.method_31662(this);
				blockEntities.put(pos, be);
			}
		}
		if ((flags & 1) != 0) method_8452(pos, state.method_26204());
		return true;
	}

	public boolean method_8650(class_2338 pos, boolean move) {
		return method_8652(pos, class_2246.field_10124.method_9564(), 3 | (move ? 64 : 0));
	}

	/** Puts a block entity in place at its own position, as a loaded chunk does. */
	public void method_8438(class_2586 be) {
		be.method_31662(this);
		blockEntities.put(be.method_11016(), be);
	}

	public void method_8544(class_2338 pos) {
		class_2586 be = blockEntities.remove(pos);
		if (be != null) be.method_11012();
	}

	/** Clients share this storage, so there is nothing to send. */
	public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
	}

	/** Comparators are not modelled; the call is taken. */
	public void method_8455(class_2338 pos, class_2248 block) {
	}

	/** Tells the six neighbours that the block at pos changed. */
	public void method_8452(class_2338 pos, class_2248 source) {
		for (class_2350 side : class_2350.values()) {
			class_2338 at = pos.method_10093(side);
			class_2680 state = method_8320(at);
			state.method_26204().method_9612(state, this, at, source, pos, false);
		}
	}

	/** Host-facing: the redstone power given off at pos (0 to clear); neighbours are told. */
	public void setPower(class_2338 pos, int level) {
		if (level > 0) power.put(pos.method_10062(), level);
		else power.remove(pos);
		method_8452(pos, method_8320(pos).method_26204());
	}

	/** The strongest power given off at pos or beside it. */
	public int method_49804(class_2338 pos) {
		int most = power.getOrDefault(pos, 0);
		for (class_2350 side : class_2350.values()) most = Math.max(most, power.getOrDefault(pos.method_10093(side), 0));
		return most;
	}

	public boolean method_49803(class_2338 pos) {
		return method_49804(pos) > 0;
	}

	/** Runs straight away on the block entity at pos, which both sides share. */
	public void method_8427(class_2338 pos, class_2248 block, int type, int data) {
		class_2586 be = method_8321(pos);
		if (be != null && method_8320(pos).method_27852(block)) be.method_11004(type, data);
	}

	@Override
	public void method_39279(class_2338 pos, class_2248 block, int delay) {
		scheduledTicks.add(new ScheduledTick(pos.method_10062(), block, method_8510() + delay));
	}

	@Override
	public void method_39281(class_2338 pos, class_3611 fluid, int delay) {
		scheduledTicks.add(new ScheduledTick(pos.method_10062(), fluid, method_8510() + delay));
	}

	/** Top of the column: one above the highest block of the heightmap's kind. */
	public int method_8624(class_2902.class_2903 type, int x, int z) {
		int top = BOTTOM;
		for (Map.Entry<class_2338, class_2680> e : blocks.entrySet()) {
			class_2338 p = e.getKey();
			if (p.method_10263() == x && p.method_10260() == z && p.method_10264() + 1 > top
					&& type.counts(e.getValue(), this, p)) top = p.method_10264() + 1;
		}
		return top;
	}

	public boolean method_8649(class_1297 entity) {
		if (!entities.contains(entity)) entities.add(entity);
		return true;
	}

	public List<? extends class_1657> method_18456() {
		return method_8390(class_1657.class, INFINITE, e -> true);
	}

	public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
		List<T> out = new ArrayList<>();
		for (class_1297 e : entities)
			if (type.isInstance(e) && !e.method_31481() && e.method_5829().method_994(box) && predicate.test(type.cast(e))) out.add(type.cast(e));
		return out;
	}

	public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
		return method_8390(type, box, e -> !(e instanceof class_1657 p && p.method_7325()));
	}

	public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
		return method_8390(class_1297.class, box, e -> e != except && predicate.test(e));
	}

	/** Whether no block's collision shape, asked with the entity's context, meets the box. */
	public boolean method_8587(class_1297 entity, class_238 box) {
		class_3726 context = entity == null ? class_3726.method_16194() : class_3726.method_16195(entity);
		// Shapes may rise half a block above their cell, so the row below is asked too.
		for (class_2338 pos : class_2338.method_10097(class_2338.method_49637(box.field_1323, box.field_1322 - 1, box.field_1321),
				class_2338.method_49637(box.field_1320, box.field_1325, box.field_1324))) {
			class_2680 state = blocks.get(pos);
			if (state == null) continue;
			for (class_238 b : state.method_26194(this, pos, context).method_1090())
				if (b.method_996(pos).method_994(box)) return false;
		}
		return true;
	}

	public boolean method_18026(class_238 box) {
		return method_8587(null, box);
	}

	/** Status bytes reach the entity directly, as the client shares it. */
	public void method_8421(class_1297 entity, byte status) {
		entity.method_5711(status);
	}

	public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
		recorded.add(sound);
	}

	public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
		recorded.add(sound);
	}

	public void method_33596(class_1297 entity, class_5712 event, class_2338 pos) {
		recorded.add(event);
	}

	public void method_20290(int event, class_2338 pos, int data) {
		recorded.add("world_event " + event);
	}

	/** Explosions are not modelled; the call is recorded. */
	public void method_8437(class_1297 entity, double x, double y, double z, float power, class_7867 type) {
		recorded.add(type);
	}

	/** Host-facing: runs each block entity's ticker from its block, as the game does every tick. */
	public void tickBlockEntities() {
		for (class_2586 be : List.copyOf(blockEntities.values())) if (!be.method_11015()) tickBlockEntity(be);
	}

	@SuppressWarnings("unchecked")
	private <T extends class_2586> void tickBlockEntity(T be) {
		class_2680 state = method_8320(be.method_11016());
		if (!(state.method_26204() instanceof class_2237 block)) return;
		class_5558<T> ticker = block.method_31645(this, state, (class_2591<T>) be.method_11017());
		if (ticker != null) ticker.method_31663(this, be.method_11016(), state, be);
	}

	/** Host-facing: one more tick of level time. */
	protected void advanceTime() {
		time++;
	}

	public enum class_7867 {
		field_40888
	}
}
