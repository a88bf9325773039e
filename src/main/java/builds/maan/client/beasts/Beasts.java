package builds.maan.client.beasts;

import builds.maan.client.Settings;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.CowRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.animal.cow.CowVariant;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/*
 * The animals. When enabled in the settings, the cow gets a renderer with an empty model, and
 * the animal is drawn from its shape by a BeastLayer.
 */
@EventBusSubscriber(modid = "maanbuilds", value = Dist.CLIENT)
public final class Beasts {
	private Beasts() {}

	/* A model without parts; the animal is drawn by its render layer alone. */
	public static final class Hollow<S extends LivingEntityRenderState> extends EntityModel<S> {
		public Hollow() {
			// The model has no parts, so the base renderer draws nothing of its own.
			super(new ModelPart(List.of(), Map.of()));
		}
	}

	public static final class CowRender extends MobRenderer<Cow, CowRenderState, Hollow<CowRenderState>> {
		public CowRender(EntityRendererProvider.Context context) {
			super(context, new Hollow<>(), 0.7F);
			// "cow" selects beasts/cow.json. A baby's head is drawn 1.3 times larger, on top of
			// its age scaling.
			this.addLayer(new BeastLayer<>(this, "cow", CowRender::coat, 1.3F));
		}

		/* The texture follows the model type of the variant; the normal model uses the
		 * temperate texture. */
		private static Identifier coat(CowRenderState state) {
			// Without a variant there is no coat, so the layer draws nothing; getTextureLocation
			// still falls back to temperate.
			if (state.variant == null) return null;
			// A model type named WARM gives textures/entity/cow/warm.png.
			String kind = state.variant.modelAndTexture().model().name().toLowerCase(Locale.ROOT);
			return Identifier.fromNamespaceAndPath("maanbuilds",
					"textures/entity/cow/" + (kind.equals("normal") ? "temperate" : kind) + ".png");
		}

		@Override
		public Identifier getTextureLocation(CowRenderState state) {
			Identifier painted = coat(state);
			return painted != null ? painted : Identifier.fromNamespaceAndPath("maanbuilds", "textures/entity/cow/temperate.png");
		}

		@Override
		public CowRenderState createRenderState() {
			return new CowRenderState();
		}

		@Override
		public void extractRenderState(Cow entity, CowRenderState state, float partialTicks) {
			super.extractRenderState(entity, state, partialTicks);
			// The variant is copied into the state because the layer sees only the state, not the
			// entity.
			state.variant = entity.getVariant().value();
		}
	}

	@SubscribeEvent
	public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
		// The setting is read only when renderers are registered, so later changes don't swap the
		// renderer.
		if (Settings.animals) {
			event.registerEntityRenderer(EntityTypes.COW, CowRender::new);
		}
	}

	/* Cached shapes are dropped on every resource reload and read again when next needed. */
	@SubscribeEvent
	public static void reload(AddClientReloadListenersEvent event) {
		event.addListener(Identifier.fromNamespaceAndPath("maanbuilds", "beasts"),
				(ResourceManagerReloadListener) manager -> BeastShape.forget());
	}
}
