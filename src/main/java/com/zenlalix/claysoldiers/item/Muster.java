package com.zenlalix.claysoldiers.item;

import com.zenlalix.claysoldiers.entity.ClayMountEntity;
import com.zenlalix.claysoldiers.entity.ClaySoldierEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1838;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_4048;

/**
 * Where placed figures stand: one spot, or a squad formation of ranks at the clicked face. The
 * formation turns with the player's look, so a squad comes out in line facing the same way.
 */
public final class Muster {

    /** Most figures placed at once as a squad. */
    public static final int SQUAD = 8;

    /** Figures to a rank. */
    public static final int ROW = 4;

    /** Centre to centre distance in the formation, in blocks. */
    public static final double SPACING = 0.5;

    /** Minimum horizontal centre-to-centre distance two bodies may be placed at. */
    static final double APART = 0.3;

    /** Fixed cooldown after placing a squad, however many of it were placed. */
    public static final int SQUAD_REST = 10;

    private Muster() {}

    /** The player's wrapped yaw when they placed, or 0 without a player. */
    public static float facing(class_1838 context) {
        class_1657 player = context.method_8036();
        return player == null ? 0f : class_3532.method_15393(player.method_36454());
    }

    /** Open spots for a body of the given size: one spot when not placing a squad, else up to
     * {@code max} (at most {@link #SQUAD}) in ranks. Spots that don't fit or are crowded are skipped. */
    public static List<class_243> spots(class_3218 level, class_1838 context, boolean squad, int max, class_4048 body) {
        class_243 aim;
        if (context.method_8038() == class_2350.field_11036) { // top face: stand the body on the point
            aim = context.method_17698();
        } else { // other faces: centre of the block in front of the face
            class_2338 in = context.method_8037().method_10093(context.method_8038());
            aim = new class_243(in.method_10263() + 0.5, in.method_10264(), in.method_10260() + 0.5);
        }

        List<class_243> spots = new ArrayList<>();
        if (!squad) {
            class_243 at = stand(level, aim, body, spots);
            // A max of 0, meaning an empty stack, yields no spot, even when one is open.
            if (at != null && max > 0) spots.add(at);
            return spots;
        }

        int count = Math.min(SQUAD, max);
        // Ranks are rounded up: 1 figure makes 1 rank, while 5 and 8 figures both make 2.
        int rows = (count + ROW - 1) / ROW;
        // Degrees are converted to radians for the sine and cosine below.
        float yaw = facing(context) * 0.017453292F;
        double fx = -class_3532.method_15374(yaw), fz = class_3532.method_15362(yaw); // chest-forward
        double ax = class_3532.method_15362(yaw), az = class_3532.method_15374(yaw);  // formation-right
        for (int i = 0; i < count; i++) {
            int col = i % ROW, row = i / ROW;
            int inRow = Math.min(ROW, count - row * ROW); // the last rank centres itself
            // Columns are centred on the aim. A full rank of 4 sits at -0.75, -0.25, 0.25 and 0.75
            // blocks, and a last rank of 1 sits at 0.
            double across = (col - (inRow - 1) / 2d) * SPACING;
            // row 0 is the front rank
            double deep = ((rows - 1) / 2d - row) * SPACING;
            class_243 at = stand(level, aim.method_1031(ax * across + fx * deep, 0, az * across + fz * deep), body, spots);
            // Blocked or crowded spots are dropped, so a squad can come out short. Each accepted
            // spot is checked against the later ones.
            if (at != null) spots.add(at);
        }
        return spots;
    }

    /** A point the body stands at: {@code near}'s horizontal position, snapped to open floor within a
     * block of {@code near}'s height either way. Null if none, or if the spot is crowded. */
    private static class_243 stand(class_3218 level, class_243 near, class_4048 body, List<class_243> taken) {
        // Highest first.
        for (int k = 16; k >= -16; k--) {
            // Heights step by 1/16 block from 1 above to 1 below, so the first fit is the highest
            // floor in reach.
            class_243 at = new class_243(near.field_1352, near.field_1351 + k / 16d, near.field_1350);
            class_238 box = body.method_30757(at);
            // The body must fit without collision, and lowering it 1/16 must collide, so it rests
            // on a floor rather than floating.
            if (!level.method_18026(box) || level.method_18026(box.method_989(0, -0.0625, 0))) continue;
            // A crowded first fit returns null, and lower heights are not tried.
            return crowded(level, at, taken) ? null : at;
        }
        return null;
    }

    /** Does a body at {@code at} lie too close to a spot already taken, or to a live soldier or mount? */
    private static boolean crowded(class_3218 level, class_243 at, List<class_243> taken) {
        for (class_243 t : taken) {
            // Two spots clash when they are within half a block in height and under 0.3 apart
            // horizontally. The y is taken from t, so the distance is horizontal.
            if (Math.abs(t.field_1351 - at.field_1351) < SPACING
                    && t.method_1028(at.field_1352, t.field_1351, at.field_1350) < APART * APART) return true;
        }
        // The search box reaches APART to each side and SPACING up and down, enough to hold any
        // clashing body.
        class_238 near = new class_238(at.field_1352 - APART, at.field_1351 - SPACING, at.field_1350 - APART,
                at.field_1352 + APART, at.field_1351 + SPACING, at.field_1350 + APART);
        for (class_1297 e : level.method_8390(class_1297.class, near,
                other -> other instanceof ClaySoldierEntity || other instanceof ClayMountEntity)) {
            // Dead entities don't count. The distance uses the entity's own y, so it is horizontal
            // only.
            if (e.method_5805() && e.method_19538().method_1028(at.field_1352, e.method_23318(), at.field_1350)
                    < APART * APART) return true;
        }
        return false;
    }
}
