// Stand-in for the game's server level.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
	private final MinecraftServer server;

	public class_3218(MinecraftServer server) {
		super(false);
		this.server = server;
	}

	public class_1928 method_8450() {
		return server.method_3767();
	}

	@Override
	public List<class_3222> method_18456() {
		List<class_3222> out = new ArrayList<>();
		for (class_1297 e : entities) if (e instanceof class_3222 p && !p.method_31481()) out.add(p);
		return out;
	}

	public class_1297 method_14190(UUID id) {
		for (class_1297 e : entities) if (!e.method_31481() && e.method_5667().equals(id)) return e;
		return null;
	}

	/** Particles are not drawn; the call is recorded. Returns the number of players it would reach. */
	public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		recorded.add(particle);
		return method_18456().size();
	}

	/** Host-facing: one server tick: time, block entity tickers, then each entity not riding and its riders, dropping removed ones. */
	public void tick() {
		advanceTime();
		tickBlockEntities();
		for (class_1297 e : List.copyOf(entities)) {
			if (e.method_31481() || e.method_5765()) continue;
			e.method_5773();
			tickPassengers(e);
		}
		entities.removeIf(class_1297::method_31481);
	}

	private void tickPassengers(class_1297 vehicle) {
		for (class_1297 passenger : List.copyOf(vehicle.method_5685())) {
			if (passenger.method_31481() || passenger.method_5854() != vehicle) continue;
			passenger.method_5842();
			tickPassengers(passenger);
		}
	}
}
