// Stand-in for the game's damage type: the message id of a kind of damage.
package net.minecraft;

public record class_8110(String msgId) {
}
