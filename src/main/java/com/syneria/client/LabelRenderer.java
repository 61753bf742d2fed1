/*
 * Draws the chosen image as one textured quad on a label block, just off the thin plate on the
 * side given by the block's FACING. render stops early when there is no level, no image name or no
 * texture from LabelTextureLoader. Otherwise it picks the quad's position, corner order and normal
 * for the facing and passes the corners to quad, which emits them through vertex.
 */
package com.syneria.client;

import com.syneria.block.LabelBlock;
import com.syneria.block.LabelBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

public class LabelRenderer implements BlockEntityRenderer<LabelBlockEntity> {

    private static final float THICKNESS = 0.0625f; // plate thickness, 1 pixel
    /**
     * Keeps the image in front of the plate's face so the two surfaces do not z-fight.
     */
    private static final float OUTSET = 0.002f; // small offset in front of the label surface
    /**
     * With PAD at 0.01 the quad spans 0.01 to 0.99 along both in-plane axes.
     */
    private static final float PAD = 0.01f;     // inset of the image from the block edges

    public LabelRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void render(LabelBlockEntity te, float pt, PoseStack pose, MultiBufferSource buffers,
                       int light, int overlay) {
        if (te.getLevel() == null) return;
        String image = te.getImageFile();
        if (image == null || image.isEmpty()) return;

        ResourceLocation tex = LabelTextureLoader.get(image, te.getResolution());
        if (tex == null) return; // no texture -> plain block

        BlockState state = te.getBlockState();
        Direction facing = state.getValue(LabelBlock.FACING);

        // entityCutoutNoCull draws both sides of the quad and discards transparent texels.
        VertexConsumer vc = buffers.getBuffer(RenderType.entityCutoutNoCull(tex));

        pose.pushPose();
        // The coordinates below are block-local values from 0 to 1, because the pose arrives
        // already translated to the block's origin.
        Matrix4f mat = pose.last().pose();

        float lo = PAD, hi = 1f - PAD;

        // For SOUTH, z = 0.0625 + 0.002 = 0.0645. u runs from 0 to 1 as x grows, and v runs from 1
        // at the bottom to 0 at the top, so the image stays upright.
        if (facing == Direction.SOUTH) { // image just in front of the 1px plate at z=0
            float z = THICKNESS + OUTSET;
            float x1 = lo, x2 = hi, y1 = lo, y2 = hi;
            quad(vc, mat, x1, y1, z, 0, 1, x2, y1, z, 1, 1, x2, y2, z, 1, 0, x1, y2, z, 0, 0, 0, 0, 1, light, overlay);
        } else if (facing == Direction.NORTH) { // plate at z=1, mirrored
            float z = 1 - THICKNESS - OUTSET;
            // Swapping x1 and x2 puts u = 0 at x = 0.99, which is the left edge for a viewer on
            // the side the normal faces, so the image reads left to right instead of mirrored.
            float x1 = hi, x2 = lo, y1 = lo, y2 = hi;
            quad(vc, mat, x1, y1, z, 0, 1, x2, y1, z, 1, 1, x2, y2, z, 1, 0, x1, y2, z, 0, 0, 0, 0, -1, light, overlay);
        } else if (facing == Direction.EAST) { // plate at x=0
            float x = THICKNESS + OUTSET;
            // The same rule holds for the x planes: u = 0 sits at z = 0.99 here and at z = 0.01
            // for WEST.
            float zA = hi, zB = lo, y1 = lo, y2 = hi;
            quad(vc, mat, x, y1, zA, 0, 1, x, y1, zB, 1, 1, x, y2, zB, 1, 0, x, y2, zA, 0, 0, 1, 0, 0, light, overlay);
        } else { // WEST - plate at x=1
            // Any facing other than the three above lands here.
            float x = 1 - THICKNESS - OUTSET;
            float zA = lo, zB = hi, y1 = lo, y2 = hi;
            quad(vc, mat, x, y1, zA, 0, 1, x, y1, zB, 1, 1, x, y2, zB, 1, 0, x, y2, zA, 0, 0, -1, 0, 0, light, overlay);
        }

        pose.popPose();
    }

    private static void quad(VertexConsumer vc, Matrix4f mat,
                             float x1, float y1, float z1, float u1, float v1,
                             float x2, float y2, float z2, float u2, float v2,
                             float x3, float y3, float z3, float u3, float v3,
                             float x4, float y4, float z4, float u4, float v4,
                             float nx, float ny, float nz, int light, int overlay) {
        vertex(vc, mat, x1, y1, z1, u1, v1, nx, ny, nz, light, overlay);
        vertex(vc, mat, x2, y2, z2, u2, v2, nx, ny, nz, light, overlay);
        vertex(vc, mat, x3, y3, z3, u3, v3, nx, ny, nz, light, overlay);
        vertex(vc, mat, x4, y4, z4, u4, v4, nx, ny, nz, light, overlay);
    }

    /**
     * Colour is opaque white so the texture shows unchanged; light and overlay are the values the
     * caller passed to render.
     */
    private static void vertex(VertexConsumer vc, Matrix4f mat,
                               float x, float y, float z, float u, float v,
                               float nx, float ny, float nz, int light, int overlay) {
        // entityCutoutNoCull uses POSITION_COLOR_TEX_OVERLAY_LIGHT_NORMAL
        vc.addVertex(mat, x, y, z)
                .setColor(255, 255, 255, 255)
                .setUv(u, v)
                .setOverlay(overlay)
                .setLight(light)
                .setNormal(nx, ny, nz);
    }
}
