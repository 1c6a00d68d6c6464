/*
 * Builds one mesh holding four mount bodies (horse, bunny, turtle, spider) under a shared root,
 * and poses only the one named by the render state's kindId. createBodyLayer defines the part tree
 * by name. The constructor then looks up those same names and keeps the parts it animates, so the
 * two must stay in step. Each frame, setupAnim sets each kind's visibility from kindId. It then
 * drives the visible kind's head from the look angles and its legs from the walk position and
 * speed, either through quadTrot or in the kind's own branch.
 */
package com.zenlalix.claysoldiers.client;

import com.zenlalix.claysoldiers.port.client.EntityModel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/**
 * The ridable-mount model: four kinds ({@code horse | bunny | turtle | spider})
 * built under one root, with only the entity's kind visible. The horse carries
 * optional flapping wings; the spider has six legs.
 */
@Environment(EnvType.CLIENT)
public class ClayMountModel extends EntityModel<ClayMountRenderState> {

    /**
     * Kind roots whose visibility setupAnim sets each frame from kindId.
     */
    private final class_630 horse, bunny, turtle, spider;
    private final class_630 horseHead, horseRightWing, horseLeftWing, bunnyHead, turtleHead;
    /**
     * Each leg array is indexed to match the leg0..legN child names, so index 0 is the part named
     * leg0. quadTrot and the spider loop rely on that order.
     */
    private final class_630[] horseLegs, bunnyLegs, turtleLegs, spiderLegs;

    /**
     * Every lookup uses the names that createBodyLayer gives. Renaming a part there without
     * renaming it here breaks the lookup when the model is built.
     */
    public ClayMountModel(class_630 root) {
        super(root);
        horse = root.method_32086("horse");
        bunny = root.method_32086("bunny");
        turtle = root.method_32086("turtle");
        spider = root.method_32086("spider");
        // The head is a child of the neck, not of the horse root, so it has to be reached through
        // neck.
        horseHead = horse.method_32086("neck").method_32086("head");
        horseLegs = new class_630[] {
                horse.method_32086("leg0"), horse.method_32086("leg1"),
                horse.method_32086("leg2"), horse.method_32086("leg3")
        };
        // The wings hang under body, matching the tree that buildHorse builds.
        class_630 horseBody = horse.method_32086("body");
        horseRightWing = horseBody.method_32086("right_wing");
        horseLeftWing = horseBody.method_32086("left_wing");

        bunnyHead = bunny.method_32086("head");
        bunnyLegs = new class_630[] {
                bunny.method_32086("leg0"), bunny.method_32086("leg1"),
                bunny.method_32086("leg2"), bunny.method_32086("leg3")
        };

        turtleHead = turtle.method_32086("head");
        turtleLegs = new class_630[] {
                turtle.method_32086("leg0"), turtle.method_32086("leg1"),
                turtle.method_32086("leg2"), turtle.method_32086("leg3")
        };

        spiderLegs = new class_630[6];
        // The names leg0..leg5 come from buildSpider's side*3+i numbering.
        for (int i = 0; i < 6; i++) spiderLegs[i] = spider.method_32086("leg" + i);
    }

    /**
     * Each kind root sits at the zero pose under the shared root, so the four bodies overlap in
     * place and only visibility tells them apart. Their texture offsets start on different rows of
     * the 128x64 layout: horse at v 0, bunny at 14, turtle at 23 and spider at 34.
     */
    public static class_5607 createBodyLayer() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();
        buildHorse(root.method_32117("horse", class_5606.method_32108(), class_5603.field_27701));
        buildBunny(root.method_32117("bunny", class_5606.method_32108(), class_5603.field_27701));
        buildTurtle(root.method_32117("turtle", class_5606.method_32108(), class_5603.field_27701));
        buildSpider(root.method_32117("spider", class_5606.method_32108(), class_5603.field_27701));
        return class_5607.method_32110(mesh, 128, 64);
    }

    private static void buildHorse(class_5610 h) {
        // Body with the wings and tail as children, so the wings flap about
        // their shoulder pivots.
        class_5610 body = h.method_32117("body",
                class_5606.method_32108().method_32101(0, 0)
                        .method_32097(-2.0F, -5.0F, -4.0F, 4.0F, 5.0F, 8.0F),
                class_5603.method_32090(0.0F, 18.0F, -1.5F));
        body.method_32117("right_wing",
                class_5606.method_32108().method_32101(60, 0)
                        .method_32097(-1.0F, -3.0F, -3.0F, 1.0F, 3.0F, 6.0F),
                class_5603.method_32090(-2.0F, -2.0F, 0.0F));
        // Mirrored copy of the right wing. Its box starts at x 0 rather than -1, so from the +2
        // shoulder it spans x 2..3, just outside the body's x -2..2. The right wing, from its -2
        // shoulder, spans -3..-2.
        body.method_32117("left_wing",
                class_5606.method_32108().method_32101(60, 0).method_32096()
                        .method_32097(0.0F, -3.0F, -3.0F, 1.0F, 3.0F, 6.0F),
                class_5603.method_32090(2.0F, -2.0F, 0.0F));
        body.method_32117("tail",
                class_5606.method_32108().method_32101(86, 0)
                        .method_32097(-0.5F, 0.0F, 0.0F, 1.0F, 5.0F, 1.0F),
                class_5603.method_32090(0.0F, -4.5F, 4.0F));

        // The neck is tipped forward; the head, its child, is tipped back by the
        // same angle so it sits level. The mane rides on the neck.
        class_5610 neck = h.method_32117("neck",
                class_5606.method_32108().method_32101(48, 0)
                        .method_32097(-1.5F, -6.0F, -1.5F, 3.0F, 6.0F, 3.0F),
                class_5603.method_32091(0.0F, 15.0F, -5.0F, 0.45F, 0.0F, 0.0F));
        class_5610 head = neck.method_32117("head",
                class_5606.method_32108().method_32101(24, 0)
                        .method_32097(-1.5F, -2.5F, -4.0F, 3.0F, 3.0F, 5.0F),
                class_5603.method_32091(0.0F, -5.0F, -0.5F, -0.45F, 0.0F, 0.0F));
        neck.method_32117("mane",
                class_5606.method_32108().method_32101(80, 0)
                        .method_32097(-0.5F, -6.0F, 1.5F, 1.0F, 6.0F, 1.0F),
                class_5603.field_27701);
        // One cube definition is shared by both ears; only their poses differ.
        class_5606 ear = class_5606.method_32108().method_32101(74, 0)
                .method_32097(-0.5F, -2.0F, -0.5F, 1.0F, 2.0F, 1.0F);
        head.method_32117("ear_right", ear, class_5603.method_32090(-1.0F, -2.5F, -0.5F));
        head.method_32117("ear_left", ear, class_5603.method_32090(1.0F, -2.5F, -0.5F));

        // Legs pivot at the underside of the body so they swing from the hip.
        class_5606 leg = class_5606.method_32108().method_32101(40, 0)
                .method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 6.0F, 2.0F);
        // Pivot y 18 plus leg height 6 puts each hoof at y 24, the same ground line as the other
        // kinds' feet. leg0 and leg1 are the front pair (z -4) and leg2 and leg3 the back pair (z
        // 1), a layout that quadTrot's diagonal pairing depends on.
        h.method_32117("leg0", leg, class_5603.method_32090(-1.5F, 18.0F, -4.0F));
        h.method_32117("leg1", leg, class_5603.method_32090(1.5F, 18.0F, -4.0F));
        h.method_32117("leg2", leg, class_5603.method_32090(-1.5F, 18.0F, 1.0F));
        h.method_32117("leg3", leg, class_5603.method_32090(1.5F, 18.0F, 1.0F));
    }

    private static void buildBunny(class_5610 b) {
        b.method_32117("body",
                class_5606.method_32108().method_32101(0, 14)
                        .method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 4.0F, 5.0F),
                class_5603.method_32090(0.0F, 16.0F, -0.8F));
        b.method_32117("tail",
                class_5606.method_32108().method_32101(52, 14)
                        .method_32097(-1.0F, 0.0F, 0.0F, 2.0F, 2.0F, 1.0F),
                class_5603.method_32090(0.0F, 17.0F, 2.2F));
        class_5610 head = b.method_32117("head",
                class_5606.method_32108().method_32101(18, 14)
                        .method_32097(-1.5F, 0.0F, -3.0F, 3.0F, 4.0F, 3.0F),
                class_5603.method_32090(0.0F, 13.0F, -1.8F));
        class_5606 ear = class_5606.method_32108().method_32101(30, 14)
                .method_32097(-0.5F, -4.0F, -0.5F, 1.0F, 4.0F, 1.0F);
        head.method_32117("ear_right", ear, class_5603.method_32090(-1.0F, 1.0F, -1.5F));
        head.method_32117("ear_left", ear, class_5603.method_32090(1.0F, 1.0F, -1.5F));

        // Front legs: 1x4x2. Hind legs: 2x5x3.
        b.method_32117("leg0",
                class_5606.method_32108().method_32101(34, 14)
                        .method_32097(-0.5F, 0.0F, -1.0F, 1.0F, 4.0F, 2.0F),
                class_5603.method_32090(-1.0F, 20.0F, -1.8F));
        b.method_32117("leg1",
                class_5606.method_32108().method_32101(34, 14)
                        .method_32097(-0.5F, 0.0F, -1.0F, 1.0F, 4.0F, 2.0F),
                class_5603.method_32090(1.0F, 20.0F, -1.8F));
        // The hind legs pivot one unit higher (19) but are one unit taller (5), so their feet also
        // end at y 24, like the front legs' 20 + 4.
        b.method_32117("leg2",
                class_5606.method_32108().method_32101(40, 14)
                        .method_32097(-1.0F, 0.0F, -1.5F, 2.0F, 5.0F, 3.0F),
                class_5603.method_32090(-1.0F, 19.0F, 1.2F));
        b.method_32117("leg3",
                class_5606.method_32108().method_32101(40, 14)
                        .method_32097(-1.0F, 0.0F, -1.5F, 2.0F, 5.0F, 3.0F),
                class_5603.method_32090(1.0F, 19.0F, 1.2F));
    }

    private static void buildTurtle(class_5610 t) {
        // Shell over the body; head to the front, short legs under.
        t.method_32117("shell",
                class_5606.method_32108().method_32101(0, 23)
                        .method_32097(-3.0F, 0.0F, -3.5F, 6.0F, 3.0F, 7.0F),
                class_5603.method_32090(0.0F, 16.0F, 0.0F));
        t.method_32117("body",
                class_5606.method_32108().method_32101(26, 23)
                        .method_32097(-2.5F, 0.0F, -3.0F, 5.0F, 2.0F, 6.0F),
                class_5603.method_32090(0.0F, 18.5F, 0.0F));
        t.method_32117("head",
                class_5606.method_32108().method_32101(48, 23)
                        .method_32097(-1.0F, 0.0F, -3.0F, 2.0F, 2.0F, 3.0F),
                class_5603.method_32090(0.0F, 18.5F, -2.5F));
        class_5606 leg = class_5606.method_32108().method_32101(58, 23)
                .method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 4.0F, 2.0F);
        // Pivot y 20 plus height 4 puts the feet at y 24. The legs follow the horse's front/back,
        // left/right order, which quadTrot needs.
        t.method_32117("leg0", leg, class_5603.method_32090(-2.5F, 20.0F, -1.5F));
        t.method_32117("leg1", leg, class_5603.method_32090(2.5F, 20.0F, -1.5F));
        t.method_32117("leg2", leg, class_5603.method_32090(-2.5F, 20.0F, 2.0F));
        t.method_32117("leg3", leg, class_5603.method_32090(2.5F, 20.0F, 2.0F));
    }

    private static void buildSpider(class_5610 s) {
        // Abdomen + thorax; three legs per side, each a horizontal strut out
        // from the body plus a vertical strut hanging down at its tip.
        s.method_32117("abdomen",
                class_5606.method_32108().method_32101(0, 34)
                        .method_32097(-2.5F, 0.0F, 0.0F, 5.0F, 4.0F, 6.0F),
                class_5603.method_32090(0.0F, 17.0F, -2.0F));
        s.method_32117("thorax",
                class_5606.method_32108().method_32101(22, 34)
                        .method_32097(-2.0F, 0.0F, -3.5F, 4.0F, 3.0F, 4.0F),
                class_5603.method_32090(0.0F, 18.0F, -2.0F));
        // The front-to-back z pivots of the three legs on each side.
        float[] zs = {-5.0F, -2.0F, 1.0F};
        for (int side = 0; side < 2; side++) {
            boolean left = side == 0;
            for (int i = 0; i < zs.length; i++) {
                // Two boxes sit in one part, each with its own texture offset. On the left side
                // the horizontal strut spans x -3..0 and the vertical drop sits at its outer end,
                // x -3..-2. The right side mirrors this as 0..3 and 2..3. From pivot y 20, the
                // 4-tall drop reaches y 24.
                class_5606 strut = class_5606.method_32108()
                        .method_32101(38, 34).method_32097(left ? -3.0F : 0.0F, 0.0F, -0.5F, 3.0F, 1.0F, 1.0F)
                        .method_32101(46, 34).method_32097(left ? -3.0F : 2.0F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F);
                // Side 0 (left, x -2.5) gives leg0..leg2 and side 1 (right, x 2.5) gives
                // leg3..leg5; for example, side 1 with i 2 gives leg5. setupAnim's splay follows
                // this split.
                s.method_32117("leg" + (side * 3 + i), strut,
                        class_5603.method_32090(left ? -2.5F : 2.5F, 20.0F, zs[i]));
            }
        }
    }

    @Override
    public void setupAnim(ClayMountRenderState st) {
        super.setupAnim(st);
        // Exactly one root is visible when kindId names a known kind. Any other value hides all
        // four, and the final else branch still poses the hidden spider legs.
        horse.field_3665 = "horse".equals(st.kindId);
        bunny.field_3665 = "bunny".equals(st.kindId);
        turtle.field_3665 = "turtle".equals(st.kindId);
        spider.field_3665 = "spider".equals(st.kindId);
        // Walk position drives the phase and walk speed scales the amplitude, so a standing
        // mount's leg swing drops to zero.
        float sw = st.walkAnimationPos;
        float amt = st.walkAnimationSpeed;
        if (horse.field_3665) {
            // Degrees to radians; the look pitch adds to the built -0.45 so the head sits level.
            horseHead.field_3675 = st.yRot * (float) (Math.PI / 180.0);
            horseHead.field_3654 += st.xRot * (float) (Math.PI / 180.0);
            quadTrot(horseLegs, sw, amt, 1.2F);
            horseRightWing.field_3665 = st.winged;
            horseLeftWing.field_3665 = st.winged;
            if (st.winged) {
                // cos(ageInTicks*0.5) completes one beat every 2π/0.5 ≈ 12.6 ticks, with roll
                // between -0.4 and 0.4. The two wings get opposite signs, so they move as mirror
                // images.
                float flap = class_3532.method_15362(st.ageInTicks * 0.5F) * 0.4F;
                horseRightWing.field_3674 = -flap;
                horseLeftWing.field_3674 = flap;
            }
        } else if (bunny.field_3665) {
            bunnyHead.field_3675 = st.yRot * (float) (Math.PI / 180.0);
            bunnyHead.field_3654 = st.xRot * (float) (Math.PI / 180.0);
            // Front legs take +hop and hind legs -hop, so the pairs swing against each other. At
            // speed 1 and walk position 0 that gives +1 and -1 radian.
            float hop = class_3532.method_15362(sw * 0.6662F) * 1.0F * amt;
            bunnyLegs[0].field_3654 = hop;
            bunnyLegs[1].field_3654 = hop;
            bunnyLegs[2].field_3654 = -hop;
            bunnyLegs[3].field_3654 = -hop;
        } else if (turtle.field_3665) {
            // Only yaw is applied to the turtle head; its pitch is left as built.
            turtleHead.field_3675 = st.yRot * (float) (Math.PI / 180.0);
            quadTrot(turtleLegs, sw, amt, 0.8F);
        } else {
            // Spider: neighbouring legs swing in opposite phase, each side splayed outward.
            for (int i = 0; i < spiderLegs.length; i++) {
                // Odd legs get an extra π, and every leg adds 0.4 per index: leg0 has phase 0,
                // leg1 π+0.4, leg2 0.8 and leg3 π+1.2.
                float phase = (i % 2 == 0 ? 0.0F : (float) Math.PI) + i * 0.4F;
                // The roll swings by ±0.35*speed on top of a fixed splay of -0.15 for leg0..leg2
                // (left side) and +0.15 for leg3..leg5, so the legs stay tilted outward even at
                // rest.
                spiderLegs[i].field_3674 = class_3532.method_15362(sw * 0.6662F + phase) * 0.35F * amt + (i < 3 ? -0.15F : 0.15F);
            }
        }
    }

    /** Diagonal trot: legs 0+3 and 1+2 swing together. */
    private static void quadTrot(class_630[] legs, float sw, float amt, float mult) {
        // The factor 0.6662 gives one stride per 2π/0.6662 ≈ 9.4 units of walk position, and mult
        // sets the peak angle, e.g. 1.2 radians for the horse at full speed. Legs 0 and 3 (front
        // left, back right) share a phase while legs 1 and 2 run π behind. Needs at least four
        // legs.
        legs[0].field_3654 = class_3532.method_15362(sw * 0.6662F) * mult * amt;
        legs[1].field_3654 = class_3532.method_15362(sw * 0.6662F + (float) Math.PI) * mult * amt;
        legs[2].field_3654 = class_3532.method_15362(sw * 0.6662F + (float) Math.PI) * mult * amt;
        legs[3].field_3654 = class_3532.method_15362(sw * 0.6662F) * mult * amt;
    }
}
