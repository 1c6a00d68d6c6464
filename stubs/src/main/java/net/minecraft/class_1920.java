// Stand-in for the game's block render view: a block view that the renderer reads light from.
package net.minecraft;

public interface class_1920 extends class_1922 {
}
