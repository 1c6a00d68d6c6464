// Stand-in for the game's NBT helper: reads a profile from a compound.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

public final class class_2512 {
	private class_2512() {
	}

	/** "Name" (string) and "Id" (four ints); null when both are missing. */
	public static GameProfile method_10683(class_2487 tag) {
		String name = tag.method_10573("Name", 8) ? tag.method_10558("Name") : null;
		UUID id = null;
		if (tag.method_10573("Id", 11)) {
			int[] a = tag.method_10561("Id");
			if (a.length == 4) id = new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
		}
		return name == null && id == null ? null : new GameProfile(id, name);
	}
}
