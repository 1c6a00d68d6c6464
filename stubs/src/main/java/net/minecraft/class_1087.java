// Stand-in for the game's baked model: quads per side, display transforms and a particle sprite.
package net.minecraft;

import java.util.List;

public interface class_1087 {
	List<class_777> method_4707(class_2680 state, class_2350 side, class_5819 random);

	class_809 method_4709();

	class_1058 method_4711();
}
