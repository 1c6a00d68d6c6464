// Stand-in for the game's entity and block entity render dispatchers: one frame of one entity or block entity, recorded.
package host;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_243;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5599;
import net.minecraft.class_5614;
import net.minecraft.class_5616;
import net.minecraft.class_5617;
import net.minecraft.class_827;
import net.minecraft.class_897;

public final class Frames {
	/** Lighting is not rebuilt: the dispatchers hand on full light. */
	public static final int FULL_LIGHT = 0xF000F0;

	/** What one frame drew: vertices per render layer, and text drawn in the world. */
	public record Frame(class_4597.Recorder buffers, List<class_327.WorldText> texts) {
	}

	private Frames() {
	}

	/** Draws the entity with the renderer registered for its type, the pose stack at the entity relative to the camera. */
	@SuppressWarnings("unchecked")
	public static Frame entity(Host host, class_1297 entity, float partialTick) {
		class_5617.class_5618 context = new class_5617.class_5618(new class_5599(EntityModelLayerRegistry.layers()));
		class_897<class_1297> renderer = EntityRendererRegistry.create((class_1299<class_1297>) entity.method_5864(), context);
		if (renderer == null) throw new IllegalStateException("no renderer for " + entity.method_5864());
		return entity(host, renderer, entity, partialTick);
	}

	/** Draws the entity with the given renderer, as above. */
	public static Frame entity(Host host, class_897<?> renderer, class_1297 entity, float partialTick) {
		return draw(host, entity.method_19538(), (poses, buffers) ->
				renderer.method_3936(entity, entity.method_36454(), partialTick, poses, buffers, FULL_LIGHT));
	}

	/** Draws the block entity with the renderer registered for its type, the pose stack at its block relative to the camera. */
	@SuppressWarnings("unchecked")
	public static Frame blockEntity(Host host, class_2586 be, float partialTick) {
		class_827<class_2586> renderer = (class_827<class_2586>) class_5616.method_32145(new class_5614.class_5615()).get(be.method_11017());
		if (renderer == null) throw new IllegalStateException("no renderer for " + be.method_11017());
		class_2338 pos = be.method_11016();
		return draw(host, new class_243(pos.method_10263(), pos.method_10264(), pos.method_10260()), (poses, buffers) ->
				renderer.method_3569(be, partialTick, poses, buffers, FULL_LIGHT, class_4608.field_21444));
	}

	private interface Draw {
		void at(class_4587 poses, class_4597 buffers);
	}

	private static Frame draw(Host host, class_243 at, Draw draw) {
		class_243 camera = host.client.field_1773.method_19418().method_19326();
		class_4587 poses = new class_4587();
		poses.method_22904(at.field_1352 - camera.field_1352, at.field_1351 - camera.field_1351, at.field_1350 - camera.field_1350);
		class_4597.Recorder buffers = new class_4597.Recorder();
		List<class_327.WorldText> texts = host.client.field_1772.drawnInWorld;
		int before = texts.size();
		draw.at(poses, buffers);
		if (poses.depth() != 0) throw new IllegalStateException("pose stack left " + poses.depth() + " deep");
		return new Frame(buffers, List.copyOf(texts.subList(before, texts.size())));
	}
}
