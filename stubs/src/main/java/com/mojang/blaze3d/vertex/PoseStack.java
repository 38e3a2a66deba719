// Stand-in for Mojang's com.mojang.blaze3d.vertex.PoseStack (SRG names): a stack of JOML
// matrices, so what is drawn can be checked for where it is drawn.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Pose(new Matrix4f())); }

    public void m_85836_() { poses.push(new Pose(new Matrix4f(m_85850_().pose))); }

    public void m_85849_() { poses.pop(); }

    public void m_252880_(float x, float y, float z) { m_85850_().pose.translate(x, y, z); }

    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }

    public void m_85841_(float x, float y, float z) { m_85850_().pose.scale(x, y, z); }

    public void m_252781_(Quaternionf q) { m_85850_().pose.rotate(q); }

    public Pose m_85850_() { return poses.peek(); }

    public void pushPose() { m_85836_(); }

    public void popPose() { m_85849_(); }

    public void translate(float x, float y, float z) { m_252880_(x, y, z); }

    public void translate(double x, double y, double z) { m_85837_(x, y, z); }

    public void scale(float x, float y, float z) { m_85841_(x, y, z); }

    public void mulPose(Quaternionf q) { m_252781_(q); }

    /**
     * Holds only the position matrix; Minecraft's PoseStack.Pose also keeps a normal matrix that
     * scale and rotation update.
     */
    public static final class Pose {
        final Matrix4f pose;

        Pose(Matrix4f pose) { this.pose = pose; }

        public Matrix4f m_252922_() { return pose; }
    }
}
