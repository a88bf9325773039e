package builds.maan.client.beasts;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.function.Function;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

/*
 * Draws an animal from the quads of its BeastShape. The head, the legs and the tail are turned
 * around their pivots by this layer.
 */
public class BeastLayer<S extends LivingEntityRenderState, M extends EntityModel<? super S>> extends RenderLayer<S, M> {
	/* The stride of the walk cycle, and how much of the look direction the head follows. */
	private static final float STRIDE = 0.62F;
	private static final float TURN = 0.75F;
	/**
	 * Converts degrees to radians: yRot and xRot arrive in degrees, but Axis rotations take
	 * radians.
	 */
	private static final float DEGREES = (float) Math.PI / 180.0F;

	private final String shape;
	private final Function<S, Identifier> coat;
	private final float babyHead;

	public BeastLayer(RenderLayerParent<S, M> renderer, String shape, Function<S, Identifier> coat, float babyHead) {
		super(renderer);
		this.shape = shape;
		this.coat = coat;
		this.babyHead = babyHead;
	}

	@Override
	public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, S state, float yRot, float xRot) {
		BeastShape beast = BeastShape.get(shape);
		Identifier paint = this.coat.apply(state);

		// Nothing is drawn, and no pose is pushed, when the shape file is missing or unreadable,
		// when there is no coat texture, or when the animal is invisible.
		if (beast == null || paint == null || state.isInvisible) {
			return;
		}

		RenderType type = RenderTypes.entityCutout(paint);
		int overlay = LivingEntityRenderer.getOverlayCoords(state, 0.0F);
		/* The walk swing of the legs; opposite legs move in counter phase. */
		float swing = Mth.cos(state.walkAnimationPos * 0.6662F) * 1.4F * state.walkAnimationSpeed * STRIDE;
		/* The tail sways slowly over time and a little with the walk. */
		float tail = Mth.sin(state.ageInTicks * 0.09F) * 0.12F + swing * 0.2F;

		poseStack.pushPose();
		/* Into model space, flipped the way entity models are drawn. */
		poseStack.translate(0.0F, 1.5010F, 0.0F);
		poseStack.scale(-1.0F, -1.0F, 1.0F);
		/* Same scaling by age as the entity itself. */
		poseStack.scale(state.ageScale, state.ageScale, state.ageScale);

		for (BeastShape.Part part : beast.parts()) {
			// Each part gets its own pose, so that one part's rotation never carries over to the
			// next part.
			poseStack.pushPose();
			poseStack.translate(part.x(), part.y(), part.z());

			switch (part.role()) {
				case HEAD -> {
					// The head follows three quarters of the look angle; a yRot of 40 degrees
					// turns it by 30 degrees.
					poseStack.mulPose(Axis.YP.rotation(-yRot * DEGREES * TURN));
					poseStack.mulPose(Axis.XP.rotation(-xRot * DEGREES * TURN));
					// This is on top of the age scaling and is applied before the move back, so
					// the head grows around its pivot.
					if (state.isBaby) {
						poseStack.scale(this.babyHead, this.babyHead, this.babyHead);
					}
				}
				// Diagonal legs share a phase. At full walk speed the swing peaks at 1.4 × 0.62 ≈
				// 0.87 radians.
				case LEG_FL, LEG_HR -> poseStack.mulPose(Axis.XP.rotation(swing));
				case LEG_FR, LEG_HL -> poseStack.mulPose(Axis.XP.rotation(-swing));
				case TAIL -> poseStack.mulPose(Axis.ZP.rotation(tail));
				case BODY -> {}
			}

			// This moves back after rotating, so the part turns around its pivot while its corners
			// stay in model coordinates.
			poseStack.translate(-part.x(), -part.y(), -part.z());

			float[] corners = part.corners();
			collector.submitCustomGeometry(poseStack, type, (at, out) -> paint(at, out, corners, lightCoords, overlay));

			poseStack.popPose();
		}

		poseStack.popPose();
	}

	private static void paint(PoseStack.Pose at, VertexConsumer out, float[] corners, int light, int overlay) {
		// Only whole groups of STRIDE floats are drawn, so a trailing partial corner is skipped.
		for (int c = 0; c + BeastShape.STRIDE <= corners.length; c += BeastShape.STRIDE) {
			out.addVertex(at, corners[c], corners[c + 1], corners[c + 2])
					.setColor(-1)
					.setUv(corners[c + 3], corners[c + 4])
					.setOverlay(overlay)
					.setLight(light)
					.setNormal(at, corners[c + 5], corners[c + 6], corners[c + 7]);
		}
	}
}
