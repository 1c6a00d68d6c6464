package com.zenlalix.claysoldiers.block;

import java.util.ArrayList;
import java.util.List;

/// The keep's crown: four corner towers with merlons, the walls between them,
/// and the flag pole. Pure geometry, so it needs no world.
public final class KeepTop
{
	public enum Stuff { STONE, POLE }

	/// One box of the crown; `falls` marks the few pieces that fall.
	public record Part(Stuff stuff, double x0, double y0, double z0,
	                   double x1, double y1, double z1, boolean falls)
	{
	}

	/// The whole crown, with the landmarks placed on it.
	public record Layout(List<Part> parts, double poleX, double poleZ, double poleBase,
	                     double poleTop, double flagUpY, double flagHalfY,
	                     double dollX, double dollZ, double ammoX, double ammoZ,
	                     double stoneTop)
	{
		/// Where the flag hangs beside the pole.
		public double flagX()
		{
			// The pole's far x face, 12.25.
			return poleX + 1;
		}

		public double flagZ()
		{
			// The pole's middle along z.
			return poleZ + 0.5;
		}
	}

	private KeepTop() {}

	public static Layout layout()
	{
		return LAYOUT;
	}

	/// Built once.
	private static final Layout LAYOUT = turrets();

	private static Layout turrets()
	{
		final List<Part> out = new ArrayList<>();
		final double t = 3.5;
		final double lo = 2.5;
		final double hi = 13.5;
		final double top = hi - 0.5;
		/// Top of the walls between the towers.
		final double wallTop = top - 1.75;

		// Four 3.5-wide towers fill the corners of the 11-wide square from 2.5 to 13.5.
		for (double[] c : new double[][]{{lo, lo}, {hi - t, lo}, {lo, hi - t}, {hi - t, hi - t}})
		{
			/// The sill under each tower.
			out.add(new Part(Stuff.STONE, c[0] + 0.25, 9.5, c[1] + 0.25, c[0] + t - 0.25, 10.0, c[1] + t - 0.25, false));
			// Rises from 10 to top, which is 13.
			out.add(new Part(Stuff.STONE, c[0], 10.0, c[1], c[0] + t, top, c[1] + t, false));
			/// A merlon at each corner of the tower top.
			final boolean nw = c[0] == lo && c[1] == lo;
			for (double[] m : new double[][]{{0, 0}, {t - 1, 0}, {0, t - 1}, {t - 1, t - 1}})
			{
				// Only the tower at (lo, lo) loses merlons, and only the two with exactly one zero
				// offset. The outer and inner corners stay.
				final boolean falls = nw && (m[0] == 0) != (m[1] == 0);
				out.add(new Part(Stuff.STONE, c[0] + m[0], top, c[1] + m[1],
						c[0] + m[0] + 1, top + 1, c[1] + m[1] + 1, falls));
			}
		}

		/// The walls between the towers.
		out.add(new Part(Stuff.STONE, lo + t, 10.0, lo, hi - t, wallTop, lo + 1, false));
		out.add(new Part(Stuff.STONE, lo + t, 10.0, hi - 1, hi - t, wallTop, hi, false));
		out.add(new Part(Stuff.STONE, lo, 10.0, lo + t, lo + 1, wallTop, hi - t, false));
		out.add(new Part(Stuff.STONE, hi - 1, 10.0, lo + t, hi, wallTop, hi - t, false));
		// Pieces 2 wide centred at 8 (7 to 9), from wallTop 11.25 up to 12.5, flush with the outer
		// faces.
		mids(out, lo, hi, 1, wallTop, wallTop + 1.25, 0);
		/// The flag pole, on the far tower.
		final double px = hi - t / 2 - 0.5;
		out.add(new Part(Stuff.POLE, px, top, px, px + 1, 19, px + 1, false));
		// The far tower sits on the diagonal, so x and z are the same. stoneTop (14) is the merlon
		// tops.
		return new Layout(out, px, px, top, 19, 15.75, 14.25,
				8, 8, 8, 10.75, top + 1);
	}

	/// A raised piece in the middle of each wall; the first one falls.
	private static void mids(List<Part> out, double a, double b, double t,
	                         double y0, double y1, double inset)
	{
		final double m0 = (a + b) / 2 - 1;
		final double m1 = m0 + 2;
		out.add(new Part(Stuff.STONE, m0, y0, a + inset, m1, y1, a + t + inset, true));
		out.add(new Part(Stuff.STONE, m0, y0, b - t - inset, m1, y1, b - inset, false));
		out.add(new Part(Stuff.STONE, a + inset, y0, m0, a + t + inset, y1, m1, false));
		out.add(new Part(Stuff.STONE, b - t - inset, y0, m0, b - inset, y1, m1, false));
	}
}
