package com.zenlalix.claysoldiers.block;

import java.util.ArrayList;
import java.util.List;

/// The geometry of the gate's two leaves: ledged boards with iron straps and
/// hinges, two ledges and a diagonal brace.
public final class GateLeaves
{
	/// Width of one leaf.
	public static final double W = 2.5;
	public static final double OUTER = W + 1.0;
	public static final double INNER = OUTER + 1.0;

	public enum Stuff
	{
		BOARDS,
		TIMBER,
		IRON
	}

	/// One box of a leaf. It is turned by `angle` about `axis` through
	/// (`ox`, `oy`, `oz`); plain boxes are laid with 'y' and no turn.
	public record Part(int leaf, Stuff stuff, double x0, double y0, double z0, double x1, double y1, double z1,
	                   char axis, double ox, double oy, double oz, double angle)
	{}

	private GateLeaves() {}

	public static List<Part> parts()
	{
		// Fixed once built, since List.copyOf gives an unmodifiable list.
		return PARTS;
	}

	/// Built once.
	private static final List<Part> PARTS = build();

	private static List<Part> build()
	{
		final List<Part> out = new ArrayList<>();
		// Both leaves get the same parts, and box and brace mirror leaf 1.
		for (int leaf = 0; leaf < 2; ++leaf)
			ledgedAndBraced(out, leaf);
		return List.copyOf(out);
	}

	/// The deepest face of any part, and at least 4.5.
	public static double hingeZ()
	{
		// With the shown parts the ledges reach deepest, so this comes to 4.8.
		double z = 4.5;
		for (Part p : PARTS) z = Math.max(z, p.z1());
		return z;
	}

	public static double hingeX(int leaf)
	{
		// Matches centreX at offset 0. Any leaf other than 0 counts as the second.
		return leaf == 0 ? NexusGeometry.OPENING_X0 : NexusGeometry.OPENING_X1;
	}

	private static void ledgedAndBraced(List<Part> out, int leaf)
	{
		/// The boards.
		out.add(box(leaf, Stuff.BOARDS, 0.0, W, 0.0, 8.5, 3.5, 4.5));
		/// Two iron straps with their hinges, proud of the boards.
		for (double strapY : new double[]{1.3, 6.6})
		{
			final double y0 = strapY - 0.2;
			final double y1 = strapY + 0.8;
			// Hinge plate, taller than the strap. For strapY 1.3 it spans y 1.1 to 2.1.
			out.add(box(leaf, Stuff.IRON, 0.0, 0.3, y0, y1, 3.2, 3.5));
			out.add(box(leaf, Stuff.IRON, 0.3, 1.6, strapY, strapY + 0.6, 3.35, 3.5));
			out.add(box(leaf, Stuff.IRON, 1.6, 2.0, strapY + 0.1, strapY + 0.5, 3.35, 3.5));
		}
		/// An upright iron bar.
		out.add(box(leaf, Stuff.IRON, W - 0.75, W - 0.4, 3.9, 5.0, 3.15, 3.5));
		/// Two ledges behind the boards and a brace between them.
		final double y0 = 1.0;
		final double y1 = y0 + 5.2;
		final double beamH = 1.0;
		final double thick = 0.3;
		// Starts at depth 4.5, the back face of the boards.
		out.add(box(leaf, Stuff.TIMBER, 0.0, 2.0, y0, y0 + beamH, 4.5, 4.5 + thick));
		out.add(box(leaf, Stuff.TIMBER, 0.0, 2.0, y1, y1 + beamH, 4.5, 4.5 + thick));
		// Runs from the top of the lower ledge (2.0) to the bottom of the upper one (6.2). Its
		// back is pulled in 0.05 so it stays within the ledges' depth.
		brace(out, leaf, 0.35, y0 + beamH, 1.65, y1, 0.7, 4.5, 4.5 + thick - 0.05);
	}

	/// Offsets are measured from the leaf's hinge toward the middle; the second
	/// leaf is mirrored.
	private static Part box(int leaf, Stuff stuff, double offset0, double offset1,
	                        double y0, double y1, double z0, double z1)
	{
		final double xa = centreX(leaf, offset0);
		final double xb = centreX(leaf, offset1);
		// The mirrored leaf swaps xa and xb, so the smaller value is taken as x0.
		return new Part(leaf, stuff, Math.min(xa, xb), y0, z0, Math.max(xa, xb),
				y1, z1, 'y', 0.0, 0.0, 0.0, 0.0);
	}

	private static double centreX(int leaf, double offset)
	{
		return leaf == 0 ? NexusGeometry.OPENING_X0 + offset : NexusGeometry.OPENING_X1 - offset;
	}

	/// Stretches a timber between two points, turned about its middle.
	private static void brace(List<Part> out, int leaf, double offset0, double y0,
	                          double offset1, double y1, double width, double z0, double z1)
	{
		final double xa = centreX(leaf, offset0);
		final double xb = centreX(leaf, offset1);
		final double cx = (xa + xb) / 2.0;
		final double cy = (y0 + y1) / 2.0;
		final double len = Math.hypot(xb - xa, y1 - y0);
		// For leaf 0, dx is 1.3 and dy is 4.2, giving a length of about 4.40 and an angle of about
		// 72.8°. Leaf 1 has dx -1.3 and an angle of about 107.2°.
		final double angle = Math.toDegrees(Math.atan2(y1 - y0, xb - xa));
		/// Kept within ±90°.
		final double twisted = angle > 90.0 ? angle - 180.0 : angle < -90.0 ? angle + 180.0 : angle;
		// A box turned 180° about its own middle is the same box, so folding the angle into ±90°
		// leaves the shape unchanged. Leaf 1 gets about -72.8°.
		out.add(new Part(leaf, Stuff.TIMBER, cx - len / 2.0, cy - width / 2.0, z0,
				cx + len / 2.0, cy + width / 2.0, z1, 'z', cx, cy, (z0 + z1) / 2.0, twisted));
	}
}
