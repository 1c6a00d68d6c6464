/*
 * Block for a keep's gate. FACING points out from the keep, which sits one step the other way, and
 * DAMAGE runs 0 to 2. The outline and collision shapes are picked per facing from NexusShapes.
 * Collision depends on who is pushing, and at damage 2 nothing collides at all. Using the one
 * accepted item hands the repair to the keep's block entity, on the server only. Each gate carries
 * a NexusGateBlockEntity: its server tick spots friendly passers and its client tick animates the
 * opening.
 */
package com.zenlalix.claysoldiers.block;

import com.zenlalix.claysoldiers.CSBlocks;
import com.zenlalix.claysoldiers.SoldierTeam;
import com.zenlalix.claysoldiers.entity.ClayMountEntity;
import com.zenlalix.claysoldiers.entity.ClaySoldierEntity;
import com.zenlalix.claysoldiers.port.InteractionResult;

import net.minecraft.class_10;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2754;
import net.minecraft.class_2758;
import net.minecraft.class_3726;
import net.minecraft.class_3727;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jspecify.annotations.Nullable;

public class NexusGateBlock extends class_2237
{
	public static final class_2754<class_2350> FACING = class_2741.field_12481;
	/**
	 * Wear level. At 2 the gate counts as broken: the outline becomes stumps, collision is empty,
	 * and the block entity stops reporting anyone passing.
	 */
	public static final class_2758 DAMAGE = class_2758.method_11867("damage", 0, 2);

	public NexusGateBlock(class_4970.class_2251 properties)
	{
		super(properties);
		this.method_9590(this.field_10647.method_11664()
				.method_11657(FACING, class_2350.field_11043)
				.method_11657(DAMAGE, 0));
	}

	/// The keep this gate belongs to, one step inward.
	public static class_2338 keepOf(class_2338 gate, class_2680 state)
	{
		// FACING points outward, so the opposite direction leads to the keep; Fortress.indexOf
		// then finds this gate among the keep's side sections.
		return gate.method_10093(state.method_11654(FACING).method_10153());
	}

	/// Whether this entity passes through freely: a soldier of the keep's team,
	/// or a mount whose rider is one.
	public static boolean isFriend(class_1922 level, class_2338 gate, class_2680 state, @Nullable class_1297 entity)
	{
		// A mount counts through its rider, so a riderless mount or any other entity is never a
		// friend.
		final ClaySoldierEntity soldier = entity instanceof ClaySoldierEntity s ? s
				: entity instanceof ClayMountEntity m ? m.getRider() : null;
		if (soldier == null) return false;
		// The team comes from the keep's block entity; if the keep is gone or is not a
		// ClayNexusBlockEntity, nobody is a friend and the gate stays shut.
		final SoldierTeam team =
				level.method_8321(keepOf(gate, state)) instanceof ClayNexusBlockEntity keep ? keep.team() : null;
		return team != null && soldier.getSoldierTeam() == team;
	}

	@Override
	public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context)
	{
		// Damage 0 or 1 keeps the full gate outline; only 2 switches to the stumps.
		final var shapes = state.method_11654(DAMAGE) >= 2
				? NexusShapes.STUMPS_OUTLINE : NexusShapes.GATE_OUTLINE;
		return shapes.get(state.method_11654(FACING));
	}

	/// Nothing once broken. Projectiles meet the outline, up on the wall it can
	/// be walked, and otherwise it is open for friends and shut for the rest.
	@Override
	public class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context)
	{
		if (state.method_11654(DAMAGE) >= 2) return class_259.method_1073();
		// Contexts without an entity give null here, which isFriend treats as a stranger.
		final class_1297 entity = context instanceof class_3727 ec ? ec.method_32480() : null;
		// Projectiles are checked before the wall-top and team tests, so arrows hit the gate even
		// when a friend could walk through.
		if (entity instanceof class_1676)
			return method_9530(state, level, pos, context);
		if (NexusShapes.upOnWall(context, pos))
			return NexusShapes.GATE_WALK.get(state.method_11654(FACING));
		final boolean open = isFriend(level, pos, state, entity);
		return (open ? NexusShapes.GATE_OPEN : NexusShapes.GATE_SHUT).get(state.method_11654(FACING));
	}

	@Override
	public boolean method_9516(class_2680 state, class_1922 level, class_2338 pos, class_10 type)
	{
		return type != class_10.field_48;
	}

	@Override
	public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
	                              class_1268 hand, class_3965 hit)
	{
		return InteractionResult.block(level, hand,
				() -> useItemOn(player.method_5998(hand), state, level, pos, player, hand, hit), null);
	}

	/// Mending the gate with the held item, through its keep.
	private InteractionResult useItemOn(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos,
	                                    class_1657 player, class_1268 hand, class_3965 hit)
	{
		// Any other item falls through to the empty-hand use.
		if (!stack.method_31574(class_1802.field_8600))
			return InteractionResult.TRY_WITH_EMPTY_HAND;

		final class_2338 keepPos = keepOf(pos, state);
		if (level.method_8321(keepPos) instanceof ClayNexusBlockEntity keep)
		{
			// The client only reports success; the keep changes only on the server.
			if (!level.method_8608())
				keep.repairWall(player, Fortress.indexOf(keepPos, pos), stack);
			return level.method_8608() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
		}
		return InteractionResult.TRY_WITH_EMPTY_HAND;
	}

	@Override
	public float method_9575(class_2680 state, class_1922 level, class_2338 pos)
	{
		return 1.0f;
	}

	@Override
	public boolean method_9579(class_2680 state, class_1922 level, class_2338 pos)
	{
		return true;
	}

	@Override
	public <T extends class_2586> @Nullable class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type)
	{
		// The server tick decides whether someone is passing and sends it as a block event; the
		// client tick only moves the open fraction toward that state.
		return level.method_8608()
				? method_31618(type, CSBlocks.NEXUS_GATE_BE, NexusGateBlockEntity::clientTick)
				: method_31618(type, CSBlocks.NEXUS_GATE_BE, NexusGateBlockEntity::serverTick);
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder)
	{
		builder.method_11667(FACING, DAMAGE);
	}

	@Override
	public class_2464 method_9604(class_2680 state)
	{
		return class_2464.field_11458;
	}

	@Override
	public @Nullable class_2586 method_10123(class_2338 pos, class_2680 state)
	{
		return new NexusGateBlockEntity(pos, state);
	}

}
