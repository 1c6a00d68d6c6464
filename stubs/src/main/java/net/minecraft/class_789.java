// Stand-in for the game's model element rotation.
package net.minecraft;

import org.joml.Vector3f;

public record class_789(Vector3f comp_1118, class_2350.class_2351 comp_1119, float comp_1120, boolean comp_1121) {
}
