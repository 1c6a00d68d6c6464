// Stand-in for the game's limb animator: walk cycle position and speed, advanced once per tick.
package net.minecraft;

public class class_8080 {
	private float prevSpeed, speed, pos;

	/** Eases the speed toward the given one and advances the cycle by it. */
	public void method_48567(float targetSpeed, float easing) {
		prevSpeed = speed;
		speed += (targetSpeed - speed) * easing;
		pos += speed;
	}

	public float method_48570(float partialTick) {
		return Math.min(prevSpeed + (speed - prevSpeed) * partialTick, 1.0F);
	}

	public float method_48572(float partialTick) {
		return pos - speed * (1.0F - partialTick);
	}
}
