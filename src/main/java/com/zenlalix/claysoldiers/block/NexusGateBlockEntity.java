package com.zenlalix.claysoldiers.block;

import com.zenlalix.claysoldiers.CSBlocks;
import com.zenlalix.claysoldiers.entity.ClayMountEntity;
import com.zenlalix.claysoldiers.entity.ClaySoldierEntity;
import com.zenlalix.claysoldiers.port.ValueOutput;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3532;

public class NexusGateBlockEntity extends class_2586
{
	/// How far the watched ground reaches out in front of the gate, and back
	/// into it.
	private static final double IN_FRONT = 0.8;
	/**
	 * Together with IN_FRONT, a gate facing +x watches x from pos.x - 0.3 to pos.x + 1.8.
	 */
	private static final double INSIDE = 0.3;

	/**
	 * Openness change per client tick: shut to open takes 9 ticks, since 8 × 0.12 = 0.96.
	 */
	private static final float SPEED = 0.12f;
	/// Ticks between looks for someone passing.
	private static final int LOOK_EVERY = 4;
	/// Ticks between resends while someone is passing, for clients that missed
	/// the change.
	private static final int RESEND_EVERY = 40;

	/**
	 * Its parameter is 1 for passing and 0 for not.
	 */
	static final int EVENT_PASSING = 1;

	/**
	 * Client side only, from 0 (shut) to 1 (open).
	 */
	private float open;
	private float openPrev;
	private boolean passing;

	public NexusGateBlockEntity(class_2338 pos, class_2680 state)
	{
		super(CSBlocks.NEXUS_GATE_BE, pos, state);
	}

	public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, NexusGateBlockEntity gate)
	{
		final long now = level.method_8510();
		// RESEND_EVERY has to stay a multiple of LOOK_EVERY, or the resend check never meets a
		// looked-at tick.
		if (now % LOOK_EVERY != 0) return;

		final boolean passing = state.method_11654(NexusGateBlock.DAMAGE) < 2 && someonePassing(level, pos, state);
		// A change is always sent. While passing, it is also resent every 40 ticks, but closing is
		// sent only once.
		if (passing != gate.passing || passing && now % RESEND_EVERY == 0)
		{
			gate.passing = passing;
			level.method_8427(pos, state.method_26204(), EVENT_PASSING, passing ? 1 : 0);
		}
	}

	private static boolean someonePassing(class_1937 level, class_2338 pos, class_2680 state)
	{
		final class_2350 out = state.method_11654(NexusGateBlock.FACING);
		final class_2338 keep = NexusGateBlock.keepOf(pos, state);

		/// The gate's cell stretched out in front and back inward, kept low to
		/// the ground.
		final class_238 gateway = new class_238(pos)
				.method_1012(out.method_10148() * IN_FRONT, 0, out.method_10165() * IN_FRONT)
				.method_1012(-out.method_10148() * INSIDE, 0, -out.method_10165() * INSIDE);
		// Kept low: from half a block below the gate's base to wall height above it.
		final class_238 ground = new class_238(gateway.field_1323, pos.method_10264() - 0.5, gateway.field_1321,
				gateway.field_1320, pos.method_10264() + Ramparts.ON_WALL, gateway.field_1324);

		// Any one match opens the gate.
		return !level.method_8333(null, ground, e -> {
			final ClaySoldierEntity soldier = e instanceof ClaySoldierEntity s ? s
					: e instanceof ClayMountEntity m ? m.getRider() : null;
			// Soldiers whose watchKeep() is this very keep do not open it.
			return soldier != null && soldier.method_5805()
					&& !keep.equals(soldier.watchKeep())
					&& NexusGateBlock.isFriend(level, pos, state, e);
		}).isEmpty();
	}

	public static void clientTick(class_1937 level, class_2338 pos, class_2680 state, NexusGateBlockEntity gate)
	{
		gate.openPrev = gate.open;
		// A broken gate closes even if the last event said passing.
		final boolean passing = gate.passing && state.method_11654(NexusGateBlock.DAMAGE) < 2;
		// Clamped, so repeated ticks never leave the 0 to 1 range.
		gate.open = class_3532.method_15363(gate.open + (passing ? SPEED : -SPEED), 0.0f, 1.0f);
	}

	@Override
	public boolean method_11004(int id, int param)
	{
		if (id == EVENT_PASSING)
		{
			// Only 1 opens. Any other parameter closes.
			passing = param == 1;
			return true;
		}
		return super.method_11004(id, param);
	}

	@Override
	protected void method_11007(class_2487 tag)
	{
		super.method_11007(tag);
		ValueOutput output = ValueOutput.of(tag);
		output.putBoolean("Passing", passing);
	}

	/// How far open the gate is, interpolated for rendering.
	public float openness(float partialTicks)
	{
		// Blends the previous and current tick values, so the gate moves smoothly between ticks.
		return class_3532.method_16439(partialTicks, openPrev, open);
	}
}
