package com.zenlalix.claysoldiers.block;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiPredicate;
import java.util.function.IntPredicate;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;

import org.jspecify.annotations.Nullable;

/**
 * Walk graph of a clay fortress: the wall walks, the courtyard, the corner tower tops and doors,
 * the gate, the postern and the keep roof, with a shortest-path search between its nodes.
 */
public final class Ramparts {
    public enum Kind { YARD, DOOR, TOP, WALK, FOOT, GATE, ROOF }

    public enum Link { WALK, TOWER, CLIMB, GATEWAY, KEEP, POSTERN }

    /** A graph point: its id, kind, section (-1 for the keep) and world position. */
    public record Node(int id, Kind kind, int section, class_243 at) { }

    /** A link to another node and how it is crossed. */
    public record Edge(int to, Link link) { }

    /** Graphs by keep position and facing. */
    private static final Map<Long, Ramparts> CACHE = new ConcurrentHashMap<>();

    /** Turns a point given in sixteenths of a block by the quarter turns of the facing. */
    static double[] turn(double x, double z, class_2350 facing) {
        // Rotates about the block's 16-unit square, so 0..16 maps back onto 0..16; for example (2,
        // 6.9) becomes (9.1, 2) under field_11034 and (14, 9.1) under field_11035.
        return switch (facing) {
            case field_11034 -> new double[] { 16 - z, x };
            case field_11039 -> new double[] { z, 16 - x };
            case field_11035 -> new double[] { 16 - x, 16 - z };
            default -> new double[] { x, z };
        };
    }

    private final class_2338 keep;
    private final List<Node> nodes = new ArrayList<>();
    private final List<List<Edge>> edges = new ArrayList<>();

    /** Per side: nodes along the ramparts, left to right. */
    private final int[][] sideWalk = new int[4][];
    private final int[][] sideYard = new int[4][];
    /** Per corner (4..7): the tower top and its door. */
    private final int[] top = new int[8], door = new int[8];
    /** Per side: foot of the climb up to the wall (or -1 on the gate side). */
    private final int[] foot = new int[4];
    /** The two points either side of the keep door where guards stand. */
    private final int[] doorGuard = new int[2];

    private final List<Integer> courtyard = new ArrayList<>();
    private final int gate;
    private final class_2350 facing;
    private int gateIn = -1, gateOut = -1, roofIn = -1, kingSpot = -1;
    private int posternOut = -1;

    private static final double RUN_Z0_BLOCKS = 0.2;

    /** The graph for the keep at this position, or null if the block there has no facing. */
    public static @Nullable Ramparts at(class_1937 level, class_2338 keep) {
        class_2680 state = level.method_8320(keep);
        return state.method_28498(ClayNexusBlock.FACING)
                ? of(keep, state.method_11654(ClayNexusBlock.FACING)) : null;
    }

    /** The shared graph for a keep position and facing. */
    public static Ramparts of(class_2338 keep, class_2350 facing) {
        // The facing's index is added after multiplying by 4, so two facings of one keep get
        // distinct keys only while that index stays within 0..3.
        long key = keep.method_10063() * 4L + facing.method_10161();
        // The graph is built once per key, inside computeIfAbsent, and every later caller for that
        // keep and facing gets the same instance.
        return CACHE.computeIfAbsent(key, k -> new Ramparts(keep.method_10062(), facing));
    }

    public class_2338 keep() { return keep; }
    public Node node(int id) { return nodes.get(id); }
    public List<Node> nodes() { return nodes; }
    public List<Edge> edges(int id) { return edges.get(id); }

    public int gateIndex() { return gate; }

    /** The yard node inside the gate and the node just outside it. */
    public int gateIn() { return gateIn; }
    public int gateOut() { return gateOut; }

    /** The node outside the postern, on the side opposite the gate. */
    public int posternOut() { return posternOut; }

    /**
     * Where a post's guard stands: a wall's middle (0..3), a spot beside the keep door (4, 5),
     * the king's spot (6) or a lookout's tower top.
     */
    public int post(int side) {
        if (side == ClayNexusBlockEntity.KING_POST) return kingSpot;
        if (ClayNexusBlockEntity.onLookout(side)) return this.top[side - 4];
        return side < 4 ? sideWalk[side][1] : doorGuard[side - 4];
    }

    public int gate() { return gate; }

    /** The keep roof node reached from the gate. */
    public int roofIn() { return roofIn; }

    /** The king's spot on the keep roof. */
    public int kingSpot() { return kingSpot; }

    /** A courtyard node picked by the guard's id, so guards spread across the yard. */
    public int guardSpot(UUID who) { return courtyard.get(Math.floorMod(who.hashCode(), courtyard.size())); }

    public int foot(int side) { return foot[side]; }
    public int door(int corner) { return door[corner]; }
    public int top(int corner) { return top[corner]; }

    /** Nearest node to a world point among those the filter allows, or -1 if there is none. */
    public int nearest(class_243 pos, IntPredicate allowed) {
        int best = -1;
        double bestD = Double.MAX_VALUE;
        for (Node n : nodes) {
            if (!allowed.test(n.id())) continue;
            // This is a squared distance, which is enough for comparing. The strict < keeps the
            // lower id on ties.
            double d = n.at().method_1025(pos);
            if (d < bestD) { bestD = d; best = n.id(); }
        }
        return best;
    }

    /** Dijkstra from one node to another over the edges {@code open} lets through; null if unreachable. */
    public int[] path(int from, int to, BiPredicate<Integer, Edge> open) {
        int n = nodes.size();
        double[] dist = new double[n];
        int[] prev = new int[n];
        Arrays.fill(dist, Double.MAX_VALUE);
        Arrays.fill(prev, -1);
        // Both ids must be valid node ids. When from equals to, the result is just [from].
        dist[from] = 0;
        boolean[] done = new boolean[n];
        for (int round = 0; round < n; round++) {
            int u = -1;
            for (int i = 0; i < n; i++) {
                // This is a linear scan for the closest unfinished node, O(n²) overall, which is
                // acceptable for a graph of a few dozen nodes.
                if (!done[i] && dist[i] < Double.MAX_VALUE && (u < 0 || dist[i] < dist[u])) u = i;
            }
            // The search stops once the target is settled or nothing reachable is left. Both
            // branches still leave dist[to] correct.
            if (u < 0 || u == to) break;
            done[u] = true;
            for (Edge e : edges.get(u)) {
                // The filter sees the node being left, so a link can be closed in one direction
                // only.
                if (!open.test(u, e)) continue;
                // An edge costs the straight-line distance between the two node positions,
                // whatever its link.
                double d = dist[u] + nodes.get(u).at().method_1022(nodes.get(e.to()).at());
                if (d < dist[e.to()]) { dist[e.to()] = d; prev[e.to()] = u; }
            }
        }
        if (dist[to] == Double.MAX_VALUE) return null;
        ArrayDeque<Integer> out = new ArrayDeque<>();
        // This follows prev back to from, whose prev is -1.
        for (int at = to; at >= 0; at = prev[at]) out.addFirst(at);
        return out.stream().mapToInt(Integer::intValue).toArray();
    }

    /** The link joining two adjacent nodes (each direction is recorded), or null. */
    public Link linkBetween(int a, int b) {
        for (Edge e : edges.get(a)) if (e.to() == b) return e.link();
        return null;
    }

    /**
     * Positions are in sixteenths of a block, so y = 8 is half a block up and y = 10 is 0.625.
     */
    static final double ROOF_IN_Z = 5.0;

    /**
     * This is 0.3625 blocks from the keep's centre.
     */
    static final double KEEP_HALF = 5.8 / 16;

    static final double WALK_Z = 6.9;
    static final double YARD_Z = 12.4;
    static final double FOOT_Z = 1.0;
    static final double GATE_OUT_Z = 0.5;
    static final double DOOR_GUARD_X = 3.5;
    static final double DOOR_GUARD_OFF = 1.5;

    private Ramparts(class_2338 keep, class_2350 facing) {
        this.keep = keep;
        this.facing = facing;
        gate = Fortress.gateIndex(facing);
        // This is set before the loop so the gate side keeps -1 as its foot.
        Arrays.fill(foot, -1);
        for (int i = 0; i < 4; i++) {
            int a = node(Kind.WALK, i, 2, 8, WALK_Z);
            int b = node(Kind.WALK, i, 8, 8, WALK_Z);
            int c = node(Kind.WALK, i, 14, 8, WALK_Z);
            link(a, b, Link.WALK); link(b, c, Link.WALK);
            sideWalk[i] = new int[] { a, b, c };

            int ya = node(Kind.YARD, i, 4, 0, YARD_Z);
            int yb = node(Kind.YARD, i, 12, 0, YARD_Z);
            if (i == gate) {
                int ym = node(Kind.YARD, i, 8, 0, YARD_Z);
                int out = node(Kind.GATE, i, 8, 0, GATE_OUT_Z);
                link(ya, ym, Link.WALK); link(ym, yb, Link.WALK); link(ym, out, Link.GATEWAY);
                gateIn = ym; gateOut = out;
                for (int k = 0; k < 2; k++) {
                    // The guards stand at x = 4.5 and x = 11.5, either side of the centre line,
                    // 1.5 sixteenths in.
                    doorGuard[k] = keepNode(Kind.YARD, 8 + (k == 0 ? -DOOR_GUARD_X : DOOR_GUARD_X), 0, DOOR_GUARD_OFF);
                    link(doorGuard[k], ym, Link.WALK);
                }
            } else {
                link(ya, yb, Link.WALK);
                foot[i] = node(Kind.FOOT, i, 8, 0, FOOT_Z);
                link(foot[i], b, Link.CLIMB);
            }
            sideYard[i] = new int[] { ya, yb };
        }

        // This runs after the loop because sideYard must be filled for every side first.
        for (int i = 0; i < 4; i++) if (i != gate) { courtyard.add(sideYard[i][0]); courtyard.add(sideYard[i][1]); }
        for (int j = 4; j < 8; j++) {
            int n = node(Kind.WALK, j, 2, 8, WALK_Z);
            int t = node(Kind.TOP, j, 9.0, 8, 7.0);
            int e = node(Kind.WALK, j, 9.1, 8, 14.0);
            link(n, t, Link.WALK);
            link(t, e, Link.WALK);
            int d = node(Kind.DOOR, j, 2, 0, 10.4);
            int y = node(Kind.YARD, j, 16 - YARD_Z, 0, 14.0);
            link(d, y, Link.WALK);
            // A tower top is reached from its door.
            link(d, t, Link.TOWER);
            top[j] = t; door[j] = d;

            // Corner j sits between sides j - 4 and j - 3, wrapping, so corner 7 joins side 3 to
            // side 0.
            int before = j - 4, after = (j - 3) % 4;
            link(sideWalk[before][2], n, Link.WALK);
            link(e, sideWalk[after][0], Link.WALK);
            link(sideYard[before][1], d, Link.WALK);
            link(y, sideYard[after][0], Link.WALK);
        }
        // The postern, on the side opposite the gate.
        int back = (gate + 2) % 4;
        posternOut = node(Kind.GATE, back, 12, 0, 1.0);
        link(sideYard[back][1], posternOut, Link.POSTERN);

        // The keep roof, placed in the keep block's own frame.
        var top = KeepTop.layout();
        roofIn = keepNode(Kind.ROOF, 8, 10, ROOF_IN_Z);
        kingSpot = keepNode(Kind.ROOF, top.dollX(), 10, top.dollZ());
        // This must follow the side loop, since gateIn is -1 until the gate side is built.
        link(gateIn, roofIn, Link.KEEP);
        link(roofIn, kingSpot, Link.WALK);
    }

    /** A node in the keep's block, turned by the fortress facing. */
    private int keepNode(Kind kind, double x, double y, double z) {
        double[] q = turn(x, z, facing);
        // Keep nodes take section -1. Ids equal their index in nodes, which path and edges rely
        // on.
        Node n = new Node(nodes.size(), kind, -1, new class_243(
                keep.method_10263() + q[0] / 16, keep.method_10264() + y / 16,
                keep.method_10260() + q[1] / 16));
        nodes.add(n); edges.add(new ArrayList<>());
        return n.id();
    }

    private int node(Kind kind, int section, double x, double y, double z) {
        double[] q = turn(x, z, Fortress.sectionFacing(section));
        class_2338 c = Fortress.sectionPos(keep, section);
        Node n = new Node(nodes.size(), kind, section, new class_243(
                c.method_10263() + q[0] / 16, c.method_10264() + y / 16, c.method_10260() + q[1] / 16));
        nodes.add(n); edges.add(new ArrayList<>());
        return n.id();
    }

    /**
     * Each link is stored in both directions, so linkBetween works either way round. Linking the
     * same pair twice stores it twice.
     */
    private void link(int a, int b, Link link) {
        edges.get(a).add(new Edge(b, link));
        edges.get(b).add(new Edge(a, link));
    }

    /** Which part of the fortress a position is in. */
    public enum Place { OUTSIDE, YARD, WALL, KEEP }

    /** Height above the keep block from which a position counts as on the wall. */
    public static final double ON_WALL = 0.46875;
    /** Distance within which a node counts as reached. */
    public static final double ARRIVE_AT = 0.15;

    public static Place placeOf(class_2338 keep, class_243 pos) {
        // m is the larger of the two offsets from the block centre, so it measures a square, not a
        // circle.
        double dx = Math.abs(pos.field_1352 - keep.method_10263() - 0.5), dz = Math.abs(pos.field_1350 - keep.method_10260() - 0.5);
        double m = Math.max(dx, dz);
        // Anything more than 1.3 blocks out, more than half a block below, or more than 2 blocks
        // above counts as outside.
        if (m > 1.3 || pos.field_1351 < keep.method_10264() - 0.5 || pos.field_1351 > keep.method_10264() + 2) return Place.OUTSIDE;
        // Within the keep's footprint and above its floor.
        if (m < KEEP_HALF && pos.field_1351 >= keep.method_10264() + 0.59375) return Place.KEEP;
        // At wall height anywhere else.
        if (pos.field_1351 >= keep.method_10264() + ON_WALL) return Place.WALL;
        // Positions between 1 and 1.3 blocks out and below wall height count as outside.
        return m < 1 ? Place.YARD : Place.OUTSIDE;
    }
}
