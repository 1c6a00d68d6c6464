// Stand-in for the game's world renderer: its light lookup answers full light, as the stand-in has no lighting.
package net.minecraft;

public class class_761 {
	public static int method_23794(class_1920 level, class_2338 pos) {
		return 0xF000F0;
	}
}
