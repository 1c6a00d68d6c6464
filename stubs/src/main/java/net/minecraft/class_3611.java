// Stand-in for the game's fluid.
package net.minecraft;

public abstract class class_3611 {
}
