package builds.maan.client.beasts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * The shape of an animal, read from `maanbuilds:beasts/<animal>.json` and cached until the next
 * resource reload. A part is a list of quad corners around a pivot point, the point the part
 * rotates around.
 */
public final class BeastShape {
	private static final Logger LOG = LoggerFactory.getLogger("maanbuilds");
	/**
	 * Failed loads are cached as empty too, so a missing or broken file is logged once per reload
	 * instead of every frame.
	 */
	private static final Map<String, Optional<BeastShape>> LOADED = new ConcurrentHashMap<>();

	/* The numbers per corner: x, y, z, u, v, normal x, normal y, normal z. */
	public static final int STRIDE = 8;

	public enum Role { BODY, HEAD, LEG_FL, LEG_FR, LEG_HL, LEG_HR, TAIL }

	public record Part(Role role, float x, float y, float z, float[] corners) {}

	private final List<Part> parts;

	private BeastShape(List<Part> parts) {
		this.parts = parts;
	}

	public List<Part> parts() {
		return this.parts;
	}

	public static BeastShape get(String shape) {
		// Returns null when the shape has no file or could not be read.
		return BeastShape.LOADED.computeIfAbsent(shape, BeastShape::load).orElse(null);
	}

	public static void forget() {
		BeastShape.LOADED.clear();
	}

	private static Optional<BeastShape> load(String shape) {
		Identifier file = Identifier.fromNamespaceAndPath("maanbuilds", "beasts/" + shape + ".json");
		Optional<Resource> resource = Minecraft.getInstance().getResourceManager().getResource(file);

		if (resource.isEmpty()) {
			LOG.warn("No shape for an animal at {}", file);
			return Optional.empty();
		}

		try (InputStreamReader reader = new InputStreamReader(resource.get().open())) {
			JsonObject definition = JsonParser.parseReader(reader).getAsJsonObject();
			Map<String, Part> parts = new LinkedHashMap<>();

			for (JsonElement element : definition.getAsJsonArray("parts")) {
				JsonObject part = element.getAsJsonObject();
				// Role names are matched without regard to case. An unknown role throws, and the
				// whole shape then fails to load.
				Role role = Role.valueOf(part.get("role").getAsString().toUpperCase(Locale.ROOT));
				JsonArray pivot = part.getAsJsonArray("pivot");
				JsonArray quads = part.getAsJsonArray("quads");
				// The quads are a flat list, STRIDE numbers per corner; the length is not checked
				// here.
				float[] corners = new float[quads.size()];
				for (int c = 0; c < corners.length; c++) corners[c] = quads.get(c).getAsFloat();
				/* Entries with the same role and pivot are joined into one part, so that they
				 * move as a whole. */
				String key = role + " " + pivot;
				// The key uses the pivot's JSON text, so pivots must be written identically to be
				// joined.
				Part had = parts.get(key);
				if (had != null) {
					float[] joined = Arrays.copyOf(had.corners, had.corners.length + corners.length);
					System.arraycopy(corners, 0, joined, had.corners.length, corners.length);
					corners = joined;
				}
				// Replacing an existing key keeps its first position in the LinkedHashMap, so
				// parts are drawn in the order of their first entry.
				parts.put(key, new Part(role, pivot.get(0).getAsFloat(), pivot.get(1).getAsFloat(),
						pivot.get(2).getAsFloat(), corners));
			}

			return Optional.of(new BeastShape(new ArrayList<>(parts.values())));
		} catch (Exception error) {
			LOG.error("Could not read the shape of an animal, {}", file, error);
			return Optional.empty();
		}
	}
}
