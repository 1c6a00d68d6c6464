package com.zenlalix.claysoldiers.block;

import com.zenlalix.claysoldiers.CSBlocks;
import com.zenlalix.claysoldiers.port.InteractionResult;
import com.zenlalix.claysoldiers.port.Removal;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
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
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_2758;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jspecify.annotations.Nullable;

/// The keep: the nexus block at the heart of a fortress.
public class ClayNexusBlock extends class_2237
{
	public static final class_2754<class_2350> FACING = class_2741.field_12481;
	/// Lit and sending waves.
	public static final class_2746 ACTIVE = class_2746.method_11825("active");
	/// The keep's damage stage; see ClayNexusBlockEntity.showKeep.
	public static final class_2758 DAMAGE = class_2758.method_11867("damage", 0, 2);

	public ClayNexusBlock(class_4970.class_2251 properties)
	{
		super(properties);
		this.method_9590(this.field_10647.method_11664()
				.method_11657(FACING, class_2350.field_11043)
				.method_11657(ACTIVE, false)
				.method_11657(DAMAGE, 0));
	}

	/// The keep faces the placer, so its gate opens toward them.
	@Override
	public class_2680 method_9605(class_1750 context)
	{
		return method_9564().method_11657(FACING, context.method_8042().method_10153());
	}

	/// Builds the fortress round the new keep: the gate on the facing side, walls
	/// on the other three (the back one a postern) and towers at the corners.
	@Override
	public void method_9567(class_1937 level, class_2338 pos, class_2680 state, @Nullable class_1309 placer,
	                        class_1799 stack)
	{
		final int gate = Fortress.gateIndex(state.method_11654(FACING));
		for (int i = 0; i < Fortress.SECTIONS; ++i)
		{
			final class_2350 out = Fortress.sectionFacing(i);
			level.method_8652(Fortress.sectionPos(pos, i), i == gate
					? CSBlocks.NEXUS_GATE.method_9564().method_11657(NexusGateBlock.FACING, out)
					: CSBlocks.NEXUS_WALL.method_9564().method_11657(NexusWallBlock.FACING, out)
							.method_11657(NexusWallBlock.CORNER, Fortress.isCorner(i))
							// Same side as ClayNexusBlockEntity.posternSide.
							.method_11657(NexusWallBlock.POSTERN, i == (gate + 2) % 4), 3);
		}
	}

	@Override
	public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context)
	{
		return NexusShapes.KEEP_OUTLINE.get(state.method_11654(FACING));
	}

	/// A soldier up on the keep walks its roof. Soldiers and mounts below meet the
	/// whole block up to the stone top, and everything else the stone alone.
	@Override
	public class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context)
	{
		if (NexusShapes.upOnKeep(context, pos))
			return NexusShapes.KEEP_ROOF;
		if (NexusShapes.soldierOrMount(context))
			return NexusShapes.KEEP_SOLDIER_COLLISION;
		return NexusShapes.KEEP_COLLISION.get(state.method_11654(FACING));
	}

	@Override
	public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
	                              class_1268 hand, class_3965 hit)
	{
		return InteractionResult.block(level, hand,
				() -> useItemOn(player.method_5998(hand), level, pos, player),
				() -> useWithoutItem(level, pos, player));
	}

	/// Clay mends a hurt keep. Anything else falls through to the empty-hand use.
	private InteractionResult useItemOn(class_1799 stack, class_1937 level, class_2338 pos, class_1657 player)
	{
		if (!stack.method_31574(class_1802.field_8696)
				|| !(level.method_8321(pos) instanceof ClayNexusBlockEntity keep) || !keep.isHurt())
			return InteractionResult.TRY_WITH_EMPTY_HAND;
		// The repair happens on the server only.
		if (!level.method_8608())
			keep.repairKeep(player, stack);
		return level.method_8608() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
	}

	/// Opens the keep's menu.
	private InteractionResult useWithoutItem(class_1937 level, class_2338 pos, class_1657 player)
	{
		if (!(level.method_8321(pos) instanceof ClayNexusBlockEntity keep))
			return InteractionResult.PASS;
		if (!level.method_8608())
			player.method_17355(keep);
		return level.method_8608() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
	}

	/// Hands the signal to the keep, which toggles on a rising edge.
	@Override
	public void method_9612(class_2680 state, class_1937 level, class_2338 pos, class_2248 sourceBlock,
	                        class_2338 sourcePos, boolean notify)
	{
		if (!level.method_8608() && level.method_8321(pos) instanceof ClayNexusBlockEntity keep)
			keep.redstone(level.method_49803(pos), null);
	}

	/// Runs while the block entity is still there, so it drops its slots and
	/// takes its walls and gate with it.
	@Override
	public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moved)
	{
		Removal.sideEffects(state, level, pos, newState);
		super.method_9536(state, level, pos, newState, moved);
	}

	@Override
	public <T extends class_2586> @Nullable class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type)
	{
		// The keep runs on the server; the client draws what it sends.
		return level.method_8608() ? null : method_31618(type, CSBlocks.CLAY_NEXUS_BE, ClayNexusBlockEntity::serverTick);
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder)
	{
		builder.method_11667(FACING, ACTIVE, DAMAGE);
	}

	@Override
	public class_2464 method_9604(class_2680 state)
	{
		return class_2464.field_11458;
	}

	@Override
	public @Nullable class_2586 method_10123(class_2338 pos, class_2680 state)
	{
		return new ClayNexusBlockEntity(pos, state);
	}
}
