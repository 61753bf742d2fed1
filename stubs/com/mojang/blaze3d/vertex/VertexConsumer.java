// Stand-in for Blaze3D's VertexConsumer: records vertices as text.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * A class here, where Blaze3D's VertexConsumer is an interface that buffers implement.
 */
public class VertexConsumer {
    public final List<StringBuilder> vertices = new ArrayList<>();

    private VertexConsumer add(String s) {
        vertices.get(vertices.size() - 1).append(s);
        return this;
    }

    public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f v = pose.transformPosition(x, y, z, new Vector3f());
        vertices.add(new StringBuilder(String.format(Locale.ROOT, "pos %.4f %.4f %.4f", v.x, v.y, v.z)));
        return this;
    }

    public VertexConsumer setColor(int r, int g, int b, int a) { return add(" color " + r + " " + g + " " + b + " " + a); }
    public VertexConsumer setUv(float u, float v) { return add(" uv " + u + " " + v); }
    public VertexConsumer setOverlay(int overlay) { return add(" overlay " + overlay); }
    public VertexConsumer setLight(int light) { return add(" light " + light); }
    public VertexConsumer setNormal(float x, float y, float z) { return add(" normal " + x + " " + y + " " + z); }
}
