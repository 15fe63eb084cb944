// Stand-in for Minecraft's model part: boxes and named children, offset and turned.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float f_104203_;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart m_171324_(String name) {
        return children.get(name);
    }

    public void m_171309_(PoseStack poseStack, Visitor visitor) {
        visit(poseStack, visitor, "");
    }

    private void visit(PoseStack poseStack, Visitor visitor, String path) {
        poseStack.pushPose();
        poseStack.m_252880_(x / 16.0F, y / 16.0F, z / 16.0F);
        // Only the x rotation is applied in this stub, which has no y or z rotation; Minecraft's
        // part turns by all three after the same translation.
        poseStack.m_252781_(new Quaternionf().rotationX(f_104203_));
        for (int i = 0; i < cubes.size(); i++) {
            visitor.visit(poseStack.last(), path, i, cubes.get(i));
        }
        children.forEach((name, child) -> child.visit(poseStack, visitor, path + "/" + name));
        poseStack.popPose();
    }

    @FunctionalInterface
    public interface Visitor {
        void visit(PoseStack.Pose pose, String path, int index, Cube cube);
    }

    public static final class Cube {
        public final Polygon[] f_104341_;

        // A box from its lowest corner and size, its faces laid out on the texture from (u, v).
        public Cube(float u, float v, float x0, float y0, float z0, float dx, float dy, float dz, float textureWidth, float textureHeight) {
            float x1 = x0 + dx;
            float y1 = y0 + dy;
            float z1 = z0 + dz;
            Vector3f a = new Vector3f(x0, y0, z0);
            Vector3f b = new Vector3f(x1, y0, z0);
            Vector3f c = new Vector3f(x1, y1, z0);
            Vector3f d = new Vector3f(x0, y1, z0);
            Vector3f e = new Vector3f(x0, y0, z1);
            Vector3f f = new Vector3f(x1, y0, z1);
            Vector3f g = new Vector3f(x1, y1, z1);
            Vector3f h = new Vector3f(x0, y1, z1);
            float[] size = {textureWidth, textureHeight};
            f_104341_ = new Polygon[]{
                    face(new Vector3f(0, -1, 0), size, u + dz, v, u + dz + dx, v + dz, f, e, a, b),
                    face(new Vector3f(0, 1, 0), size, u + dz + dx, v, u + dz + dx + dx, v + dz, c, d, h, g),
                    face(new Vector3f(-1, 0, 0), size, u, v + dz, u + dz, v + dz + dy, a, e, h, d),
                    face(new Vector3f(0, 0, -1), size, u + dz, v + dz, u + dz + dx, v + dz + dy, b, a, d, c),
                    face(new Vector3f(1, 0, 0), size, u + dz + dx, v + dz, u + dz + dx + dz, v + dz + dy, f, b, c, g),
                    face(new Vector3f(0, 0, 1), size, u + dz + dx + dz, v + dz, u + dz + dx + dz + dx, v + dz + dy, e, f, g, h)
            };
        }

        private static Polygon face(Vector3f normal, float[] size, float u0, float v0, float u1, float v1, Vector3f... corners) {
            float[][] uvs = {{u1, v0}, {u0, v0}, {u0, v1}, {u1, v1}};
            Vertex[] vertices = new Vertex[4];
            for (int i = 0; i < 4; i++) {
                vertices[i] = new Vertex(corners[i], uvs[i][0] / size[0], uvs[i][1] / size[1]);
            }
            return new Polygon(vertices, normal);
        }
    }

    public static final class Polygon {
        public final Vertex[] f_104359_;
        public final Vector3f f_104360_;

        public Polygon(Vertex[] vertices, Vector3f normal) {
            this.f_104359_ = vertices;
            this.f_104360_ = normal;
        }
    }

    public static final class Vertex {
        public final Vector3f f_104371_;
        public final float f_104372_;
        public final float f_104373_;

        public Vertex(Vector3f position, float u, float v) {
            this.f_104371_ = position;
            this.f_104372_ = u;
            this.f_104373_ = v;
        }
    }
}
