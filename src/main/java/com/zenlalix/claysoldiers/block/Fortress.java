package com.zenlalix.claysoldiers.block;

import com.zenlalix.claysoldiers.CSBlocks;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3726;

/// Where the eight wall sections of a keep stand: the four sides first, then
/// the four corners. Also carries bodies caught inside the walls back out.
public final class Fortress
{
	/** Four sides and four corners. */
	public static final int SECTIONS = 8;
	/// Where each section stands, relative to its keep.
	private static final int[][] OFFSETS = {
			{0, -1}, {1, 0}, {0, 1}, {-1, 0},	   // the four sides
			{1, -1}, {1, 1}, {-1, 1}, {-1, -1},	 // the corners
	};
	/// Which way each section faces out.
	private static final class_2350[] FACINGS = {
			class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039,
			class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039,
	};

	private Fortress() {}

	/// Where section `index` stands relative to its keep.
	public static class_2338 sectionPos(class_2338 keep, int index)
	{
		// Index must be 0 to 7 or the array lookup throws. Offsets are (x, z) and the height is
		// kept, so every section shares its keep's layer.
		final int[] o = OFFSETS[index];
		return keep.method_10069(o[0], 0, o[1]);
	}

	public static class_2350 sectionFacing(int index)
	{
		return FACINGS[index];
	}

	/// Sections 4 to 7 are the corners.
	public static boolean isCorner(int index)
	{
		// Only meaningful for 0 to 7; anything from 4 up counts as a corner.
		return index >= 4;
	}

	/// The side section the keep's facing points at: where the gate stands.
	public static int gateIndex(class_2350 keepFacing)
	{
		// Picks the side whose FACINGS entry equals keepFacing: 1 is {1, 0}, 2 is {0, 1}, 3 is
		// {-1, 0}. Any other facing, including vertical ones, falls to 0.
		return switch (keepFacing)
		{
			case field_11034 -> 1;
			case field_11035 -> 2;
			case field_11039 -> 3;
			default -> 0;
		};
	}

	/// Inverse of `sectionPos`. A corner sits on the diagonal, so it takes a
	/// second step inward.
	public static class_2338 keepOf(class_2338 section, class_2350 leans, boolean corner)
	{
		// The first step undoes the outward lean. A corner also sits one step sideways along the
		// turned direction, so undoing that as well reaches the keep on the diagonal.
		class_2338 keep = section.method_10093(leans.method_10153());
		return corner ? keep.method_10093(leans.method_10170().method_10153()) : keep;
	}

	/// Carry anyone standing inside a keep's walls back out through the keep's
	/// front.
	///
	/// Returns true only when this actually moved someone.
	public static boolean putOutside(class_3218 level, class_1297 body)
	{
		// Grown by a hair so a body resting flush against a wall face still reaches that wall's
		// cell and touches its boxes.
		final class_238 bounds = body.method_5829().method_1011(1.0E-4);
		// Cells are tried in turn, and the first one that finds the body inside a keep with a
		// nexus decides the result.
		for (class_2338 pos : class_2338.method_10097(
				class_2338.method_49637(bounds.field_1323, bounds.field_1322, bounds.field_1321),
				class_2338.method_49637(bounds.field_1320, bounds.field_1325, bounds.field_1324)))
		{
			final class_2680 s = level.method_8320(pos);
			final class_2338 keep;
			if (s.method_27852(CSBlocks.NEXUS_WALL))
				keep = keepOf(pos, s.method_11654(NexusWallBlock.FACING), s.method_11654(NexusWallBlock.CORNER));
			else if (s.method_27852(CSBlocks.CLAY_NEXUS))
				keep = pos.method_10062();
			else
				continue;

			/// Inside when any box of the collision shape touches the body.
			boolean inside = false;
			// Asked with the body's own context, so shapes that differ by entity are taken as this
			// body meets them.
			for (class_238 face : s.method_26194(level, pos, class_3726.method_16195(body)).method_1090())
				inside |= face.method_996(pos).method_994(bounds);
			/// Low down by a corner wall, outside the ramparts, counts as inside.
			if (!inside && s.method_27852(CSBlocks.NEXUS_WALL)
					&& s.method_11654(NexusWallBlock.CORNER)
					&& body.method_23318() < pos.method_10264() + Ramparts.ON_WALL)
			{
				// Stays under 1.5, the half-width of the keep's 3×3 footprint of keep and walls.
				final double reach = 1.3;
				// Largest of the x and z distances from the keep's centre column. For example, 1.2
				// and 0.3 off gives 1.2, which is inside.
				final double across = Math.max(Math.abs(body.method_23317() - keep.method_10263() - 0.5),
						Math.abs(body.method_23321() - keep.method_10260() - 0.5));
				inside = across < reach && Ramparts.placeOf(keep, body.method_19538()) == Ramparts.Place.OUTSIDE;
			}
			/// Out in front of the keep.
			final class_2680 keepAt = level.method_8320(keep);
			// A wall whose keep is no longer a nexus moves no one, and the search goes on. Once a
			// keep is found, a blocked landing spot returns false at once and later cells are not
			// tried.
			if (inside && keepAt.method_27852(CSBlocks.CLAY_NEXUS))
			{
				final class_2350 out = keepAt.method_11654(ClayNexusBlock.FACING);
				/// Spread across the front rather than always the middle.
				final double side = (level.method_8409().method_43058() - 0.5) * 0.6;
				// This is 1.9 out from the keep's centre along its facing, past the wall cell,
				// which ends 1.5 out. Facing z = -1 gives an offset of (side, 0, -1.9).
				final class_243 beyond =
						class_243.method_24955(keep)
								.method_1031(out.method_10148() * 1.9 - out.method_10165() * side, 0,
										out.method_10165() * 1.9 + out.method_10148() * side);
				/// Only when the spot out there is free.
				if (!level.method_8587(body, body.method_5829().method_997(beyond.method_1020(body.method_19538()))))
					return false;
				// Shown at the old spot, so it has to come before the move.
				level.method_14199(class_2398.field_11203,
						body.method_23317(), body.method_23318() + 0.2, body.method_23321(), 4, 0.1, 0.1, 0.1, 0.0);
				body.method_5859(beyond.field_1352, beyond.field_1351, beyond.field_1350);
				/// Drop the old path, which would lead back into the wall.
				if (body instanceof class_1308 m)
					m.method_5942().method_6340();
				return true;
			}
		}
		return false;
	}

	/// Which section this block is of its keep, or -1 when it is not.
	public static int indexOf(class_2338 keep, class_2338 section)
	{
		final int dx = section.method_10263() - keep.method_10263();
		final int dz = section.method_10260() - keep.method_10260();
		// Another layer is never a section, whatever dx and dz are.
		if (section.method_10264() != keep.method_10264()) return -1;
		for (int i = 0; i < SECTIONS; ++i)
			if (OFFSETS[i][0] == dx && OFFSETS[i][1] == dz) return i;
		return -1;
	}
}
