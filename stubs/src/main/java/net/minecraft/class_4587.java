// Stand-in for Minecraft's MatrixStack (Fabric intermediary net.minecraft.class_4587): the same stack as
// Mojang's PoseStack, so RenderSystem's model-view stack serves both; each method calls the SRG one.
package net.minecraft;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 extends PoseStack {
    /** push */
    public void method_22903() {
        m_85836_();
    }

    /** pop */
    public void method_22909() {
        m_85849_();
    }

    /** translate */
    public void method_22904(double x, double y, double z) {
        m_85837_(x, y, z);
    }

    /** scale */
    public void method_22905(float x, float y, float z) {
        m_85841_(x, y, z);
    }

    /** multiply */
    public void method_22907(Quaternionf q) {
        m_252781_(q);
    }

    /** peek */
    public class_4665 method_23760() {
        // A new entry each call; Minecraft returns the top entry itself.
        return new class_4665(m_85850_());
    }

    /** Entry */
    public static final class class_4665 {
        private final PoseStack.Pose pose;

        class_4665(PoseStack.Pose pose) {
            this.pose = pose;
        }

        /** getPositionMatrix (a copy; pre-1.19.3 callers take it as class_1159) */
        public class_1159 method_23761() {
            return new class_1159(pose.m_252922_());
        }
    }
}
