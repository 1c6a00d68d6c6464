// Stand-in for the game's entity: position, motion, box, riding, fire, tracked data and saving; plain stepping physics.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class class_1297 {
	private static int nextId;

	private final class_1299<?> type;
	private class_1937 level;
	private final int id = ++nextId;
	private UUID uuid = UUID.randomUUID();
	private double x;
	private double y;
	private double z;
	public double field_6014;
	public double field_6036;
	public double field_5969;
	private float yaw;
	private float pitch;
	public float field_5982;
	private class_243 velocity = class_243.field_1353;
	private class_4048 dimensions;
	private boolean onGround;
	public boolean field_5976;
	private boolean noGravity;
	private boolean glowing;
	private boolean sneaking;
	private boolean removed;
	private int fireTicks;
	public int field_6008;
	public int field_6012;
	private class_1297 vehicle;
	private final List<class_1297> passengers = new ArrayList<>();
	protected final class_2945 field_6011;
	protected final class_5819 field_5974 = class_5819.method_43047();

	protected class_1297(class_1299<?> type, class_1937 level) {
		this.type = type;
		this.level = level;
		this.dimensions = type.method_18386();
		this.field_6011 = new class_2945(this);
		method_5693();
	}

	protected abstract void method_5693();

	public class_1299<?> method_5864() {
		return type;
	}

	public class_1937 method_37908() {
		return level;
	}

	public int method_5628() {
		return id;
	}

	public UUID method_5667() {
		return uuid;
	}

	// --- position and box

	public void method_5814(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void method_5808(double x, double y, double z, float yaw, float pitch) {
		method_5814(x, y, z);
		field_6014 = x;
		field_6036 = y;
		field_5969 = z;
		method_36456(yaw);
		this.pitch = pitch;
		field_5982 = yaw;
	}

	/** Moves the entity straight to the spot (a teleport; riders follow). */
	public void method_5859(double x, double y, double z) {
		method_5814(x, y, z);
		for (class_1297 passenger : passengers) {
			method_5865(passenger);
		}
	}

	public double method_23317() {
		return x;
	}

	public double method_23318() {
		return y;
	}

	public double method_23321() {
		return z;
	}

	public double method_23320() {
		return y + method_5751();
	}

	public double method_23323(double heightScale) {
		return y + dimensions.field_18068 * heightScale;
	}

	/** Random points in the body, for particles. */
	public double method_23322(double widthScale) {
		return x + dimensions.field_18067 * (2.0 * field_5974.method_43058() - 1.0) * widthScale;
	}

	public double method_23319() {
		return y + dimensions.field_18068 * field_5974.method_43058();
	}

	public double method_23325(double widthScale) {
		return z + dimensions.field_18067 * (2.0 * field_5974.method_43058() - 1.0) * widthScale;
	}

	public float method_5751() {
		return method_18394(class_4050.field_18076, dimensions);
	}

	protected float method_18394(class_4050 pose, class_4048 dimensions) {
		return dimensions.field_18068 * 0.85F;
	}

	public class_243 method_19538() {
		return new class_243(x, y, z);
	}

	public class_2338 method_24515() {
		return class_2338.method_49637(x, y, z);
	}

	public class_238 method_5829() {
		double w = dimensions.field_18067 / 2.0;
		return new class_238(x - w, y, z - w, x + w, y + dimensions.field_18068, z + w);
	}

	public float method_17682() {
		return dimensions.field_18068;
	}

	public float method_17681() {
		return dimensions.field_18067;
	}

	public class_4048 method_18377(class_4050 pose) {
		return type.method_18386();
	}

	public void method_18382() {
		dimensions = method_18377(class_4050.field_18076);
	}

	public float method_36454() {
		return yaw;
	}

	public void method_36456(float yaw) {
		this.yaw = yaw;
	}

	public float method_36455() {
		return pitch;
	}

	public void method_36457(float pitch) {
		this.pitch = pitch;
	}

	public void method_5847(float headYaw) {
	}

	public void method_5636(float bodyYaw) {
	}

	// --- distances

	public float method_5739(class_1297 other) {
		return (float) Math.sqrt(method_5858(other));
	}

	public double method_5858(class_1297 other) {
		return method_5707(other.method_19538());
	}

	public double method_5707(class_243 at) {
		double dx = x - at.field_1352, dy = y - at.field_1351, dz = z - at.field_1350;
		return dx * dx + dy * dy + dz * dz;
	}

	// --- motion

	public class_243 method_18798() {
		return velocity;
	}

	public void method_18799(class_243 velocity) {
		this.velocity = velocity;
	}

	public void method_18800(double x, double y, double z) {
		this.velocity = new class_243(x, y, z);
	}

	public boolean method_24828() {
		return onGround;
	}

	public boolean method_5740() {
		return noGravity;
	}

	public void method_5875(boolean noGravity) {
		this.noGravity = noGravity;
	}

	/** Lands the entity: nothing of a fall is kept here. */
	public void method_38785() {
	}

	public boolean method_5799() {
		return !level.method_8316(method_24515()).method_15769();
	}

	/**
	 * Moves by the given amount against the collision shapes of the blocks around: a horizontal
	 * step that would run into a block is tried half a block up, otherwise that axis is blocked and
	 * field_5976 set; a downward move stops on the highest collision top below.
	 */
	protected void move(double dx, double dy, double dz) {
		class_238 box = method_5829();
		field_5976 = false;
		double step = 0.6;
		if (dx != 0 || dz != 0) {
			if (collides(shift(box, dx, 0, dz))) {
				if (onGround && !collides(shift(box, dx, step, dz))) {
					double top = highestTop(shift(box, dx, step, dz), box.field_1322 - 1e-7);
					dy = Math.max(dy, top - box.field_1322);
				} else if (!collides(shift(box, dx, 0, 0))) {
					dz = 0;
					field_5976 = true;
				} else if (!collides(shift(box, 0, 0, dz))) {
					dx = 0;
					field_5976 = true;
				} else {
					dx = 0;
					dz = 0;
					field_5976 = true;
				}
			}
		}
		class_238 moved = shift(box, dx, 0, dz);
		onGround = false;
		if (dy < 0) {
			double floor = highestTop(shift(moved, 0, dy, 0), moved.field_1322 + 1e-7);
			if (floor > moved.field_1322 + dy) {
				dy = floor - moved.field_1322;
				onGround = true;
				velocity = new class_243(velocity.field_1352, 0, velocity.field_1350);
			}
		} else if (dy > 0 && collides(shift(moved, 0, dy, 0))) {
			if (!collides(moved)) {
				dy = 0;
				velocity = new class_243(velocity.field_1352, 0, velocity.field_1350);
			}
		}
		method_5814(x + dx, y + dy, z + dz);
		for (class_1297 passenger : passengers) method_5865(passenger);
	}

	private static class_238 shift(class_238 b, double dx, double dy, double dz) {
		return new class_238(b.field_1323 + dx, b.field_1322 + dy, b.field_1321 + dz, b.field_1320 + dx, b.field_1325 + dy,
				b.field_1324 + dz);
	}

	/** The block collision boxes, in level space, that touch the given box. */
	private List<class_238> collisions(class_238 box) {
		List<class_238> out = new ArrayList<>();
		for (int bx = (int) Math.floor(box.field_1323); bx <= (int) Math.floor(box.field_1320); bx++)
			for (int by = (int) Math.floor(box.field_1322) - 1; by <= (int) Math.floor(box.field_1325); by++)
				for (int bz = (int) Math.floor(box.field_1321); bz <= (int) Math.floor(box.field_1324); bz++) {
					class_2338 pos = new class_2338(bx, by, bz);
					class_265 shape = level.method_8320(pos).method_26194(level, pos, class_3726.method_16195(this));
					for (class_238 part : shape.method_1090()) {
						class_238 at = shift(part, bx, by, bz);
						if (at.field_1320 > box.field_1323 && at.field_1323 < box.field_1320 && at.field_1325 > box.field_1322
								&& at.field_1322 < box.field_1325 && at.field_1324 > box.field_1321 && at.field_1321 < box.field_1324)
							out.add(at);
					}
				}
		return out;
	}

	private boolean collides(class_238 box) {
		return !collisions(box).isEmpty();
	}

	private double highestTop(class_238 box, double below) {
		double top = Double.NEGATIVE_INFINITY;
		for (class_238 part : collisions(box)) {
			if (part.field_1325 <= below + 1.0 && part.field_1325 > top) top = part.field_1325;
		}
		return top;
	}

	// --- ticking

	public void method_5773() {
		method_5670();
	}

	/** The base tick: age, previous position, fire. */
	public void method_5670() {
		field_6014 = x;
		field_6036 = y;
		field_5969 = z;
		field_5982 = yaw;
		field_6012++;
		if (field_6008 > 0) field_6008--;
		if (fireTicks > 0) {
			if (method_5799()) {
				fireTicks = 0;
			} else {
				if (fireTicks % 20 == 0) method_5643(method_48923().onFire(), 1.0F);
				fireTicks--;
			}
		}
	}

	/** A rider's tick: it ticks, then sits on its vehicle. */
	public void method_5842() {
		velocity = class_243.field_1353;
		method_5773();
		if (vehicle != null) vehicle.method_5865(this);
	}

	// --- fire and looks

	public void method_5639(int seconds) {
		fireTicks = Math.max(fireTicks, seconds * 20);
	}

	public boolean method_5809() {
		return fireTicks > 0;
	}

	public void method_5646() {
		fireTicks = 0;
	}

	public void method_5834(boolean glowing) {
		this.glowing = glowing;
	}

	public boolean method_5715() {
		return sneaking;
	}

	public void method_5660(boolean sneaking) {
		this.sneaking = sneaking;
	}

	// --- damage, status, removal

	public class_8109 method_48923() {
		// A new damage-source factory on every call; the game hands out the level's shared one.
		return new class_8109();
	}

	public boolean method_5643(class_1282 source, float amount) {
		return false;
	}

	public void method_5711(byte status) {
	}

	public boolean method_5805() {
		return !removed;
	}

	public boolean method_31481() {
		return removed;
	}

	/** Removes the entity from play; riders get off and it leaves its vehicle. */
	public void method_31472() {
		removed = true;
		for (class_1297 passenger : List.copyOf(passengers)) passenger.method_5848();
		method_5848();
	}

	public boolean method_7325() {
		return false;
	}

	public boolean method_36608() {
		return !method_7325();
	}

	public boolean method_5722(class_1297 other) {
		// No scoreboard teams are kept in this stand-in.
		return false;
	}

	public boolean method_5810() {
		return false;
	}

	/** Pushes this entity and the other apart (both unless the other rides with this one). */
	public void method_5697(class_1297 other) {
		// Only a direct rider and vehicle pair is skipped here; the game skips any two entities
		// that share the same root vehicle.
		if (other.vehicle == this || vehicle == other) return;
		double dx = other.x - x, dz = other.z - z;
		double max = Math.max(Math.abs(dx), Math.abs(dz));
		if (max < 0.01) return;
		double d = Math.sqrt(max);
		dx = dx / d * Math.min(1.0, 1.0 / d) * 0.05;
		dz = dz / d * Math.min(1.0, 1.0 / d) * 0.05;
		if (passengers.isEmpty() && method_5810()) velocity = velocity.method_1031(-dx, 0, -dz);
		if (other.passengers.isEmpty() && other.method_5810()) other.velocity = other.velocity.method_1031(dx, 0, dz);
	}

	public void method_5783(class_3414 sound, float volume, float pitch) {
		// Always plays, with one fixed sound category; the game skips silent entities and uses the
		// entity's own category.
		level.method_43128(null, x, y, z, sound, class_3419.field_15254, volume, pitch);
	}

	public class_1542 method_5775(class_1799 stack) {
		if (stack.method_7960() || level.method_8608()) return null;
		class_1542 item = new class_1542(level, x, y, z, stack);
		item.method_6988();
		level.method_8649(item);
		return item;
	}

	// --- riding

	public boolean method_5804(class_1297 vehicle) {
		// Only one level of the riding chain is checked for a loop here; the game walks the
		// vehicle's whole chain and also asks both entities whether the ride is allowed.
		if (vehicle == this || vehicle.vehicle == this || vehicle.method_31481()) return false;
		if (this.vehicle != null) method_5848();
		this.vehicle = vehicle;
		vehicle.passengers.add(this);
		vehicle.method_5865(this);
		return true;
	}

	public void method_5848() {
		if (vehicle != null) {
			class_1297 old = vehicle;
			vehicle = null;
			old.passengers.remove(this);
		}
	}

	public boolean method_5765() {
		return vehicle != null;
	}

	public class_1297 method_5854() {
		return vehicle;
	}

	public class_1297 method_5668() {
		class_1297 root = this;
		while (root.vehicle != null) root = root.vehicle;
		return root;
	}

	public List<class_1297> method_5685() {
		// The live, mutable list is returned here, so callers can change the riders; the game
		// returns an immutable list.
		return passengers;
	}

	public class_1297 method_31483() {
		return passengers.isEmpty() ? null : passengers.get(0);
	}

	public class_1309 method_5642() {
		return null;
	}

	public double method_5621() {
		return dimensions.field_18068 * 0.75;
	}

	public double method_5678() {
		return 0.0;
	}

	/** Puts the passenger on this entity's back. */
	public void method_5865(class_1297 passenger) {
		passenger.method_5814(x, y + method_5621() + passenger.method_5678(), z);
	}

	// --- saving

	/** Writes the entity into the compound: type id, uuid, position, motion, rotation, fire, then the custom data. */
	public class_2487 method_5647(class_2487 tag) {
		tag.method_10582("id", String.valueOf(class_7923.field_41177.method_10221(type)));
		tag.method_10544("UUIDMost", uuid.getMostSignificantBits());
		tag.method_10544("UUIDLeast", uuid.getLeastSignificantBits());
		putDouble(tag, "X", x);
		putDouble(tag, "Y", y);
		putDouble(tag, "Z", z);
		putDouble(tag, "MotionX", velocity.field_1352);
		putDouble(tag, "MotionY", velocity.field_1351);
		putDouble(tag, "MotionZ", velocity.field_1350);
		tag.method_10548("Yaw", yaw);
		tag.method_10548("Pitch", pitch);
		tag.method_10569("Fire", fireTicks);
		tag.method_10556("OnGround", onGround);
		tag.method_10556("NoGravity", noGravity);
		method_5652(tag);
		return tag;
	}

	public void method_5651(class_2487 tag) {
		if (tag.method_10573("UUIDMost", 99)) uuid = new UUID(tag.method_10537("UUIDMost"), tag.method_10537("UUIDLeast"));
		method_5808(getDouble(tag, "X"), getDouble(tag, "Y"), getDouble(tag, "Z"), tag.method_10583("Yaw"), tag.method_10583("Pitch"));
		velocity = new class_243(getDouble(tag, "MotionX"), getDouble(tag, "MotionY"), getDouble(tag, "MotionZ"));
		fireTicks = tag.method_10550("Fire");
		onGround = tag.method_10577("OnGround");
		noGravity = tag.method_10577("NoGravity");
		method_5749(tag);
	}

	/** Doubles are kept exactly as the bits of a long. */
	private static void putDouble(class_2487 tag, String key, double value) {
		tag.method_10544(key, Double.doubleToLongBits(value));
	}

	private static double getDouble(class_2487 tag, String key) {
		return Double.longBitsToDouble(tag.method_10537(key));
	}

	public void method_5652(class_2487 tag) {
	}

	public void method_5749(class_2487 tag) {
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "#" + id + "[" + x + ", " + y + ", " + z + "]";
	}
}
