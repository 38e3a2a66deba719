// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart (SRG names): a body part's
// pivot and rotation.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Quaternionf;

public class ModelPart {
    public float f_104200_, f_104201_, f_104202_;
    public float f_104203_, f_104204_, f_104205_;
    /** visible */
    public boolean f_104207_ = true;

    /** Mojang-named yaw as mixins write it (a field of its own: drawing reads f_104204_). */
    public float yRot;

    public ModelPart(float x, float y, float z) {
        f_104200_ = x;
        f_104201_ = y;
        f_104202_ = z;
    }

    /** Moves the pose to the part's pivot (in 1/16 block) and turns it by the part's rotation. */
    public void m_104299_(PoseStack pose) {
        pose.m_252880_(f_104200_ / 16F, f_104201_ / 16F, f_104202_ / 16F);
        pose.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
    }

    public void translateAndRotate(PoseStack pose) { m_104299_(pose); }
}
