/*
 * Builds and poses the clay soldier's part tree. createBodyLayer lays out a 64 by 64 textured mesh
 * of a 4-unit-wide figure, plus every optional upgrade piece as a named child of the head, body,
 * an arm or root. The constructor looks each child up by those same names, so a name changed in
 * one place must change in the other. setupAnim reads a ClaySoldierRenderState: it sets head turn,
 * walk swing and riding pose, then turns each upgrade piece on or off from the bits in
 * state.upgradeMask via has(), settling overlaps between upgrades by fixed priorities.
 */
package com.zenlalix.claysoldiers.client;

import com.zenlalix.claysoldiers.port.client.EntityModel;
import com.zenlalix.claysoldiers.upgrade.SoldierUpgrade;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;
import net.minecraft.class_3882;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/**
 * A slender, 4-pixel-wide clay soldier with visual upgrade parts.
 */
@Environment(EnvType.CLIENT)
public class ClaySoldierModel extends EntityModel<ClaySoldierRenderState> implements class_3882 {
	/**
	 * Head, body, arms and legs are direct children of root; every upgrade piece except ladder
	 * hangs from the head, body or an arm, so it follows that part's pose.
	 */
	private final class_630 head;
	private final class_630 body;
	private final class_630 rightArm;
	private final class_630 leftArm;
	private final class_630 rightLeg;
	private final class_630 leftLeg;
	/**
	 * Both weapons are children of rightArm, pivoted at the hand end (y 5).
	 */
	private final class_630 stick;
	private final class_630 blazeRod;
	private final class_630 leather;
	private final class_630 iron;
	private final class_630 guardPlate;
	private final class_630 diamond;
	/**
	 * Each left/right pair below is two separate parts with the same child name under different
	 * arms; setupAnim keeps both sides of a pair equally visible.
	 */
	private final class_630 rightSleeve;
	private final class_630 leftSleeve;
	private final class_630 rightPauldron;
	private final class_630 leftPauldron;
	private final class_630 rightDiamondPauldron;
	private final class_630 leftDiamondPauldron;
	private final class_630 diamondHelm;
	private final class_630 gambeson;
	private final class_630 rightGambeson;
	private final class_630 leftGambeson;
	private final class_630 rightGauntlet;
	private final class_630 leftGauntlet;
	private final class_630 leaves;
	private final class_630 rightLeaves;
	private final class_630 leftLeaves;
	private final class_630 leafHood;
	private final class_630 crown;
	private final class_630 helm;
	private final class_630 ladder;
	private final class_630 cape;
	private final class_630 tunic;
	private final class_630 rightPad;
	private final class_630 leftPad;

	/**
	 * Cape x rotations. createBodyLayer uses CAPE_REST for the initial pose; setupAnim adds
	 * CAPE_LIFT scaled by walk speed, or uses CAPE_RIDING outright.
	 */
	static final float CAPE_REST = 0.17453292F;
	static final float CAPE_LIFT = 1.0F;
	static final float CAPE_RIDING = 1.2F;

	/**
	 * Each lookup must match a name given in createBodyLayer under the same parent. Same-named
	 * children such as sleeve, pad, gauntlet and leaves are told apart only by which arm is asked.
	 */
	public ClaySoldierModel(class_630 root) {
		super(root);
		this.head = root.method_32086("head");
		this.body = root.method_32086("body");
		this.rightArm = root.method_32086("right_arm");
		this.leftArm = root.method_32086("left_arm");
		this.rightLeg = root.method_32086("right_leg");
		this.leftLeg = root.method_32086("left_leg");
		this.stick = this.rightArm.method_32086("stick");
		this.blazeRod = this.rightArm.method_32086("blaze_rod");
		this.leather = this.body.method_32086("leather");
		this.iron = this.body.method_32086("iron");
		this.guardPlate = this.body.method_32086("guard_plate");
		this.diamond = this.body.method_32086("diamond");
		this.rightSleeve = this.rightArm.method_32086("sleeve");
		this.leftSleeve = this.leftArm.method_32086("sleeve");
		this.rightPauldron = this.rightArm.method_32086("pauldron");
		this.leftPauldron = this.leftArm.method_32086("pauldron");
		this.rightDiamondPauldron = this.rightArm.method_32086("diamond_pauldron");
		this.leftDiamondPauldron = this.leftArm.method_32086("diamond_pauldron");
		this.diamondHelm = this.head.method_32086("diamond_helm");
		this.gambeson = this.body.method_32086("gambeson");
		this.rightGambeson = this.rightArm.method_32086("gambeson_sleeve");
		this.leftGambeson = this.leftArm.method_32086("gambeson_sleeve");
		this.rightGauntlet = this.rightArm.method_32086("gauntlet");
		this.leftGauntlet = this.leftArm.method_32086("gauntlet");
		this.leaves = this.body.method_32086("leaves");
		this.rightLeaves = this.rightArm.method_32086("leaves");
		this.leftLeaves = this.leftArm.method_32086("leaves");
		this.leafHood = this.head.method_32086("leaf_hood");
		this.crown = this.head.method_32086("crown");
		this.helm = this.head.method_32086("helm");
		// ladder is looked up on root, not on an arm, matching where createBodyLayer adds it, so
		// it does not swing with the arms.
		this.ladder = root.method_32086("ladder");
		this.cape = this.body.method_32086("cape");
		this.tunic = this.body.method_32086("tunic");
		this.rightPad = this.rightArm.method_32086("pad");
		this.leftPad = this.leftArm.method_32086("pad");
	}

	/**
	 * Layout in root space: head and body pivot at y 12, and the head box runs from -4 to 0 so the
	 * head spans y 8 to 12 above the 6-tall body (12 to 18). The arms pivot at x -3 and 3 with
	 * boxes reaching 1 to either side, so they span 2 to 4 units out. The legs pivot at y 18,
	 * directly below the body, and reach y 24.
	 */
	public static class_5607 createBodyLayer() {
		class_5609 mesh = new class_5609();
		class_5610 root = mesh.method_32111();

		// 4 px wide head, body and limbs.
		class_5610 head = root.method_32117(
				"head",
				class_5606.method_32108()
						.method_32101(0, 0)
						.method_32097(-2.0F, -4.0F, -2.0F, 4.0F, 4.0F, 4.0F),
				class_5603.method_32090(0.0F, 12.0F, 0.0F));

		// Crown: four thin walls ringing the head at y -5.2, four 2-tall points above them, four
		// corner knobs, and three small front pieces with their own texture offsets.
		head.method_32117("crown", class_5606.method_32108()
				.method_32101(0, 24).method_32097(-2.5F, -5.2F, -2.5F, 5.0F, 1.2F, 0.5F)
				.method_32097(-2.5F, -5.2F, 2.0F, 5.0F, 1.2F, 0.5F)
				.method_32097(-2.5F, -5.2F, -2.0F, 0.5F, 1.2F, 4.0F)
				.method_32097(2.0F, -5.2F, -2.0F, 0.5F, 1.2F, 4.0F)
				.method_32097(-0.5F, -7.2F, -2.5F, 1.0F, 2.0F, 1.0F)
				.method_32097(-0.5F, -7.2F, 1.5F, 1.0F, 2.0F, 1.0F)
				.method_32097(-2.5F, -7.2F, -0.5F, 1.0F, 2.0F, 1.0F)
				.method_32097(1.5F, -7.2F, -0.5F, 1.0F, 2.0F, 1.0F)
				.method_32097(-2.5F, -6.0F, -2.5F, 1.0F, 0.8F, 1.0F)
				.method_32097(1.5F, -6.0F, -2.5F, 1.0F, 0.8F, 1.0F)
				.method_32097(-2.5F, -6.0F, 1.5F, 1.0F, 0.8F, 1.0F)
				.method_32097(1.5F, -6.0F, 1.5F, 1.0F, 0.8F, 1.0F)
				.method_32101(20, 24).method_32097(-0.5F, -5.0F, -2.6F, 1.0F, 0.8F, 0.1F)
				.method_32101(23, 24).method_32097(-2.0F, -4.9F, -2.6F, 0.7F, 0.6F, 0.1F)
				.method_32101(23, 24).method_32097(1.3F, -4.9F, -2.6F, 0.7F, 0.6F, 0.1F),
				class_5603.field_27701);

		// Helm: a cap just wider than the 4-unit head (4.6), a smaller top plate, a crest, and a
		// 7.4-wide brim at y -3.6.
		head.method_32117("helm", class_5606.method_32108()
				.method_32101(0, 32).method_32097(-2.3F, -5.8F, -2.3F, 4.6F, 2.4F, 4.6F)
				.method_32097(-1.6F, -6.3F, -1.6F, 3.2F, 0.5F, 3.2F)
				.method_32101(0, 40).method_32097(-0.3F, -7.0F, -1.5F, 0.6F, 0.7F, 3.0F)
				.method_32097(-3.7F, -3.6F, -3.7F, 7.4F, 0.4F, 7.4F),
				class_5603.field_27701);

		// Diamond helm: a band, a top plate, and a nose guard at z -2.42, just in front of the
		// band's face at -2.3.
		head.method_32117("diamond_helm", class_5606.method_32108()
				.method_32101(20, 32).method_32097(-2.3F, -4.5F, -2.3F, 4.6F, 1.3F, 4.6F)
				.method_32101(40, 32).method_32097(-1.7F, -4.9F, -1.7F, 3.4F, 0.4F, 3.4F)
				.method_32101(56, 32).method_32097(-0.3F, -3.4F, -2.42F, 0.6F, 2.0F, 0.15F),
				class_5603.field_27701);

		// Hollow leaf shell over the head.
		head.method_32117("leaf_hood", class_5606.method_32108()
				.method_32101(30, 40).method_32097(-2.35F, -4.4F, -2.35F, 4.7F, 0.4F, 4.7F)
				.method_32097(-2.35F, -4.0F, 2.0F, 4.7F, 3.6F, 0.35F)
				.method_32097(-2.35F, -4.0F, -2.35F, 0.35F, 3.6F, 4.35F)
				.method_32097(2.0F, -4.0F, -2.35F, 0.35F, 3.6F, 4.35F)
				.method_32097(-2.0F, -4.0F, -2.35F, 4.0F, 0.7F, 0.35F)
				.method_32097(1.1F, -3.6F, 1.2F, 1.4F, 2.2F, 1.3F)
				.method_32101(49, 40).method_32097(-1.6F, -5.1F, -0.8F, 2.6F, 1.0F, 2.4F)
				.method_32097(-2.5F, -3.8F, 1.2F, 1.4F, 2.4F, 1.3F),
				class_5603.field_27701);

		class_5610 body = root.method_32117(
				"body",
				class_5606.method_32108()
						.method_32101(0, 8)
						.method_32097(-2.0F, 0.0F, -1.0F, 4.0F, 6.0F, 2.0F),
				class_5603.method_32090(0.0F, 12.0F, 0.0F));

		// Every body overlay reuses the body box (-2, 0, -1, size 4 by 6 by 2) and differs only in
		// the class_5605 growth. From the inside out the layers are gambeson 0.1, tunic 0.15,
		// leather 0.25, iron and guard plate 0.4, diamond 0.55 and leaves 0.6. Iron and guard
		// plate share 0.4, and setupAnim never shows both.
		body.method_32117("leather", class_5606.method_32108()
				.method_32101(32, 8).method_32098(-2.0F, 0.0F, -1.0F, 4.0F, 6.0F, 2.0F, new class_5605(0.25F)),
				class_5603.field_27701);
		body.method_32117("iron", class_5606.method_32108()
				.method_32101(44, 8).method_32098(-2.0F, 0.0F, -1.0F, 4.0F, 6.0F, 2.0F, new class_5605(0.4F)),
				class_5603.field_27701);
		// Iron Nugget breastplate over the body.
		body.method_32117("guard_plate", class_5606.method_32108()
				.method_32101(0, 48).method_32098(-2.0F, 0.0F, -1.0F, 4.0F, 6.0F, 2.0F, new class_5605(0.4F)),
				class_5603.field_27701);
		// Gambeson: a thin coat over the body.
		body.method_32117("gambeson", class_5606.method_32108()
				.method_32101(0, 56).method_32098(-2.0F, 0.0F, -1.0F, 4.0F, 6.0F, 2.0F, new class_5605(0.1F)),
				class_5603.field_27701);
		// Leaf shell over the torso, shown with the Leaves upgrade.
		body.method_32117("leaves", class_5606.method_32108()
				.method_32101(48, 56).method_32098(-2.0F, 0.0F, -1.0F, 4.0F, 6.0F, 2.0F, new class_5605(0.6F))
				.method_32101(30, 40).method_32097(-2.4F, -0.7F, -2.1F, 2.7F, 2.6F, 1.0F)
				.method_32097(0.1F, 0.4F, -2.0F, 2.4F, 2.8F, 0.9F)
				.method_32097(-2.2F, 2.6F, -2.15F, 2.3F, 2.6F, 1.0F)
				.method_32097(0.3F, 3.6F, -2.05F, 2.2F, 2.9F, 0.9F)
				.method_32097(-2.3F, 0.2F, 1.2F, 2.6F, 3.0F, 1.0F)
				.method_32097(0.0F, 2.8F, 1.25F, 2.4F, 3.2F, 1.0F),
				class_5603.field_27701);
		// Diamond armor shell over the body.
		body.method_32117("diamond", class_5606.method_32108()
				.method_32101(32, 16).method_32098(-2.0F, 0.0F, -1.0F, 4.0F, 6.0F, 2.0F, new class_5605(0.55F)),
				class_5603.field_27701);
		// Slightly larger than the base body so the tunic reads as an outer garment.
		body.method_32117("tunic", class_5606.method_32108()
				.method_32101(0, 16).method_32098(-2.0F, 0.0F, -1.0F, 4.0F, 6.0F, 2.0F, new class_5605(0.15F))
				.method_32101(0, 24).method_32098(-2.0F, 4.0F, -1.0F, 4.0F, 1.0F, 2.0F, new class_5605(0.3F, -0.15F, 0.3F))
				.method_32101(20, 24).method_32097(-0.5F, 4.15F, -1.4F, 1.0F, 0.7F, 0.1F),
				class_5603.field_27701);
		// The cape is a 4 by 8 by 1 slab pivoted behind the upper back (y 1.9, z 1.55). It starts
		// at CAPE_REST, and setupAnim replaces that rotation on every call.
		body.method_32117("cape", class_5606.method_32108()
				.method_32101(48, 18).method_32098(-2.0F, 0.0F, 0.0F, 4.0F, 8.0F, 1.0F,
						new class_5605(-0.1F, 0.0F, -0.25F)),
				class_5603.method_32091(0.0F, 1.9F, 1.55F, CAPE_REST, 0.0F, 0.0F));

		class_5610 rightArm = root.method_32117(
				"right_arm",
				class_5606.method_32108()
						.method_32101(16, 8)
						.method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 6.0F, 2.0F),
				class_5603.method_32090(-3.0F, 12.0F, 0.0F));

		// Stick and blaze rod share the same box and pivot and differ only in texture offset. The
		// box runs from z -7 to 0, so it points 7 units forward from the hand.
		rightArm.method_32117("stick", class_5606.method_32108()
				.method_32101(32, 0).method_32097(-0.5F, -1.0F, -7.0F, 1.0F, 1.0F, 7.0F),
				class_5603.method_32090(0.0F, 5.0F, 0.0F));
		rightArm.method_32117("blaze_rod", class_5606.method_32108()
				.method_32101(48, 0).method_32097(-0.5F, -1.0F, -7.0F, 1.0F, 1.0F, 7.0F),
				class_5603.method_32090(0.0F, 5.0F, 0.0F));

		// The left arm matches the right except for x 3 and the added method_32096 call; the legs
		// follow the same pattern.
		class_5610 leftArm = root.method_32117(
				"left_arm",
				class_5606.method_32108()
						.method_32101(16, 8)
						.method_32096()
						.method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 6.0F, 2.0F),
				class_5603.method_32090(3.0F, 12.0F, 0.0F));

		// Pads on both arms, shown with the gold nugget upgrade.
		rightArm.method_32117("pad", class_5606.method_32108()
				.method_32101(0, 24).method_32097(-1.3F, -0.4F, -1.3F, 1.7F, 1.8F, 2.6F),
				class_5603.field_27701);
		// The pads mirror each other about the arm's axis: the right spans x -1.3 to 0.4 and the
		// left -0.4 to 1.3.
		leftArm.method_32117("pad", class_5606.method_32108()
				.method_32101(0, 24).method_32097(-0.4F, -0.4F, -1.3F, 1.7F, 1.8F, 2.6F),
				class_5603.field_27701);

		// The array gives each arm its own copy of these four pieces under the same names, which
		// the constructor reads back per arm.
		for (class_5610 arm : new class_5610[]{rightArm, leftArm}) {
			// The negative growth shrinks this 4-unit cube on every axis, more on x and z than on
			// y, down to a shell around the upper arm.
			arm.method_32117("sleeve", class_5606.method_32108()
					.method_32101(12, 48).method_32098(-2.0F, -0.8F, -2.0F, 4.0F, 4.0F, 4.0F,
							new class_5605(-0.8F, -0.6F, -0.8F)),
					class_5603.field_27701);
			// Gambeson sleeve over the upper arm.
			arm.method_32117("gambeson_sleeve", class_5606.method_32108()
					.method_32101(12, 56).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 3.3F, 2.0F, new class_5605(0.1F)),
					class_5603.field_27701);
			// Gauntlet at the hand, shown with the iron ingot upgrade.
			arm.method_32117("gauntlet", class_5606.method_32108()
					.method_32101(37, 56).method_32097(-1.25F, 3.6F, -1.25F, 2.5F, 2.65F, 2.5F),
					class_5603.field_27701);
			arm.method_32117("leaves", class_5606.method_32108()
					.method_32101(30, 40).method_32097(-1.4F, -0.55F, -1.4F, 2.8F, 2.6F, 2.8F),
					class_5603.field_27701);
		}

		// Shoulder pauldrons on each arm: a main piece plus a lower flange.
		for (int side = -1; side <= 1; side += 2) {
			// side -1 picks the right arm and side 1 the left. main and lower are chosen so the
			// 1.8- and 1.6-wide boxes mirror each other: the right main box spans x -1.45 to 0.35
			// and the left -0.35 to 1.45.
			class_5610 arm = side < 0 ? rightArm : leftArm;
			float main = side < 0 ? -1.45F : -0.35F;
			float lower = side < 0 ? -1.35F : -0.25F;
			arm.method_32117("pauldron", class_5606.method_32108()
					.method_32101(28, 48).method_32097(main, -0.6F, -1.45F, 1.8F, 1.9F, 2.9F)
					.method_32101(38, 48).method_32097(lower, 1.3F, -1.35F, 1.6F, 0.8F, 2.7F),
					class_5603.field_27701);
			// This reuses the plain pauldron's geometry with other texture offsets; setupAnim's
			// conditions let at most one of the two show.
			arm.method_32117("diamond_pauldron", class_5606.method_32108()
					.method_32101(47, 48).method_32097(main, -0.6F, -1.45F, 1.8F, 1.9F, 2.9F)
					.method_32101(28, 56).method_32097(lower, 1.3F, -1.35F, 1.6F, 0.8F, 2.7F),
					class_5603.field_27701);
		}

		// Ladder, drawn only when the ladder upgrade is held.
		class_5606 ladderBuilder = class_5606.method_32108();
		// Two rails at x -3.5 and 2.5. Each is two 12-tall pieces stacked from y -1 to 11 and 11
		// to 23, at z -5.5 in front of the soldier.
		for (float x : new float[]{-3.5F, 2.5F}) {
			ladderBuilder.method_32101(44, 16).method_32097(x, -1.0F, -5.5F, 1.0F, 12.0F, 1.0F)
					.method_32101(44, 16).method_32097(x, 11.0F, -5.5F, 1.0F, 12.0F, 1.0F);
		}
		// Rungs sit at y 1, 6, 11, 16 and 21 (the loop stops before 22). Each is 5 wide, from x
		// -2.5 to 2.5, filling the gap between the rails' inner faces.
		for (float y = 1.0F; y < 22.0F; y += 5.0F) {
			ladderBuilder.method_32101(48, 16).method_32097(-2.5F, y, -5.5F, 5.0F, 1.0F, 1.0F);
		}
		root.method_32117("ladder", ladderBuilder, class_5603.field_27701);

		root.method_32117(
				"right_leg",
				class_5606.method_32108()
						.method_32101(16, 16)
						.method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 6.0F, 2.0F),
				class_5603.method_32090(-1.0F, 18.0F, 0.0F));

		root.method_32117(
				"left_leg",
				class_5606.method_32108()
						.method_32101(16, 16)
						.method_32096()
						.method_32097(-1.0F, 0.0F, -1.0F, 2.0F, 6.0F, 2.0F),
				class_5603.method_32090(1.0F, 18.0F, 0.0F));

		return class_5607.method_32110(mesh, 64, 64);
	}

	/**
	 * Later steps override earlier ones: walk swing, then riding legs, then the weapon arm, then
	 * the ladder arms. A soldier holding both a stick and a ladder therefore ends with both arms
	 * at -0.9.
	 */
	@Override
	public void setupAnim(ClaySoldierRenderState state) {
		super.setupAnim(state);

		// The head angles are the state's yRot and xRot times 0.017453292; for example, yRot 90
		// gives about 1.571.
		this.head.field_3675 = state.yRot * 0.017453292F;
		this.head.field_3654 = state.xRot * 0.017453292F;

		float walkAnimationPos = state.walkAnimationPos;
		float walkAnimationSpeed = state.walkAnimationSpeed;
		// Legs swing by 1.4 and arms by 1.2, each times walkAnimationSpeed. The 3.1415927 offset
		// sets the left leg and right arm against the right leg and left arm. At speed 0 every
		// swing is 0.
		this.rightLeg.field_3654 = class_3532.method_15362(walkAnimationPos * 0.6662F) * 1.4F * walkAnimationSpeed;
		this.leftLeg.field_3654 = class_3532.method_15362(walkAnimationPos * 0.6662F + 3.1415927F) * 1.4F * walkAnimationSpeed;
		this.rightArm.field_3654 = class_3532.method_15362(walkAnimationPos * 0.6662F + 3.1415927F) * 1.2F * walkAnimationSpeed;
		this.leftArm.field_3654 = class_3532.method_15362(walkAnimationPos * 0.6662F) * 1.2F * walkAnimationSpeed;

		// Seated pose: legs folded forward and splayed apart.
		if (state.riding) {
			// Riding overrides the walk swing on the legs only; the arms keep theirs.
			this.rightLeg.field_3654 = -1.4F;
			this.leftLeg.field_3654 = -1.4F;
			this.rightLeg.field_3674 = -0.25F;
			this.leftLeg.field_3674 = 0.25F;
		} else {
			// The else sets the sideways leg angles back to 0, so both branches write them and a
			// riding splay is not left on the legs.
			this.rightLeg.field_3674 = 0.0F;
			this.leftLeg.field_3674 = 0.0F;
		}

		// Holding either weapon fixes the right arm at -1.2, replacing its swing.
		this.stick.field_3665 = has(state, SoldierUpgrade.STICK);
		this.blazeRod.field_3665 = has(state, SoldierUpgrade.BLAZE_ROD);
		if (this.stick.field_3665 || this.blazeRod.field_3665) {
			this.rightArm.field_3654 = -1.2F;
		}

		// This runs after the weapon step, so the ladder's -0.9 wins over -1.2 on the right arm.
		this.ladder.field_3665 = has(state, SoldierUpgrade.LADDER);
		if (this.ladder.field_3665) {
			this.rightArm.field_3654 = -0.9F;
			this.leftArm.field_3654 = -0.9F;
		}

		// Each bit is read once. iron is the iron-nugget bit and drives the helm, guard plate and
		// pauldrons, while ironBlock drives the body shell and the sleeves.
		boolean gold = has(state, SoldierUpgrade.GOLD_NUGGET);
		boolean iron = has(state, SoldierUpgrade.IRON_NUGGET);
		boolean ironBlock = has(state, SoldierUpgrade.IRON_BLOCK);
		boolean ironIngot = has(state, SoldierUpgrade.IRON_INGOT);
		boolean diamond = has(state, SoldierUpgrade.DIAMOND);
		boolean wool = has(state, SoldierUpgrade.WOOL);
		boolean leaves = has(state, SoldierUpgrade.LEAVES);
		boolean hasCosmeticHead = state.wornHeadType != null;
		this.crown.field_3665 = gold;
		this.helm.field_3665 = iron;
		this.leather.field_3665 = has(state, SoldierUpgrade.LEATHER);
		this.guardPlate.field_3665 = iron;
		// The iron body shell gives way to the guard plate, which has the same size. With both
		// iron nugget and iron block, only the plate and the sleeves show.
		this.iron.field_3665 = ironBlock && !iron;
		this.rightSleeve.field_3665 = ironBlock;
		this.leftSleeve.field_3665 = ironBlock;
		this.rightGauntlet.field_3665 = ironIngot;
		this.leftGauntlet.field_3665 = ironIngot;
		this.gambeson.field_3665 = wool;
		this.rightGambeson.field_3665 = wool;
		this.leftGambeson.field_3665 = wool;
		this.diamond.field_3665 = diamond;
		// Plain pauldrons need iron nugget without diamond or gold, and diamond pauldrons need
		// diamond without gold. Gold therefore hides both kinds, and at most one kind shows. The
		// left side copies the right.
		this.rightPauldron.field_3665 = iron && !diamond && !gold;
		this.leftPauldron.field_3665 = this.rightPauldron.field_3665;
		this.rightDiamondPauldron.field_3665 = diamond && !gold;
		this.leftDiamondPauldron.field_3665 = this.rightDiamondPauldron.field_3665;
		// The diamond helm yields to the crown, the iron helm and a worn head.
		this.diamondHelm.field_3665 = diamond && !gold && !iron && !hasCosmeticHead;
		// Leaf coat and hood; the hood yields to the crown, the iron helm, the
		// diamond helm and a worn head.
		this.leaves.field_3665 = leaves;
		this.rightLeaves.field_3665 = leaves;
		this.leftLeaves.field_3665 = leaves;
		// This reads the diamondHelm flag set just above, so it must stay after that line.
		// Example: leaves plus diamond, with no gold, iron or worn head, shows the diamond helm,
		// so the hood stays hidden.
		this.leafHood.field_3665 = leaves && !gold && !iron && !this.diamondHelm.field_3665 && !hasCosmeticHead;
		// The tunic shows only with gold and when no other torso covering is visible. It reads the
		// already-computed flags of leather, iron, guardPlate and diamond, so it must follow them.
		// Gold plus leather gives the crown, pads and cape, but no tunic.
		this.tunic.field_3665 = gold && !this.leather.field_3665 && !this.iron.field_3665
				&& !this.guardPlate.field_3665 && !this.diamond.field_3665
				&& !wool && !leaves;
		this.cape.field_3665 = gold && !leaves;
		this.rightPad.field_3665 = gold;
		this.leftPad.field_3665 = gold;
		// Riding fixes the cape at 1.2. Otherwise it lifts with walk speed, capped at 1: speed 0.5
		// gives 0.1745 + 0.5 = 0.6745, and any speed of 1 or more gives 1.1745.
		this.cape.field_3654 = state.riding ? CAPE_RIDING
				: CAPE_REST + CAPE_LIFT * Math.min(1.0F, state.walkAnimationSpeed);

		// A worn head hides the base head; crown and helm scale up to fit over it.
		this.head.field_38456 = hasCosmeticHead;
		// Only the crown and helm are rescaled, because the diamond helm and leaf hood are already
		// hidden when a head is worn. Without a worn head the scale is reset to 1.0, so a fitted
		// scale does not stay on the parts.
		float headScale = hasCosmeticHead ? SoldierHeadLayer.FIT : 1.0F;
		this.crown.field_37938 = headScale;
		this.crown.field_37939 = headScale;
		this.crown.field_37940 = headScale;
		this.helm.field_37938 = headScale;
		this.helm.field_37939 = headScale;
		this.helm.field_37940 = headScale;
	}

	/**
	 * Returns the head part for the class_3882 contract.
	 */
	@Override
	public class_630 method_2838() {
		return this.head;
	}

	/**
	 * Tests the bit at the upgrade's ordinal, the same layout that
	 * ClaySoldierRenderer.extractRenderState builds. A long holds 64 bits, so this covers ordinals
	 * 0 to 63.
	 */
	private boolean has(ClaySoldierRenderState state, SoldierUpgrade upgrade) {
		return (state.upgradeMask & (1L << upgrade.ordinal())) != 0L;
	}
}
