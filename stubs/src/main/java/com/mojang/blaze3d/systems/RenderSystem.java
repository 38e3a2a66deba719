// Stand-in for Mojang's com.mojang.blaze3d.systems.RenderSystem: no GPU; only the model-view
// stack and the calls callers make.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.class_2960;
import net.minecraft.class_4587;

public class RenderSystem {
    // a class_4587 is a PoseStack, so Fabric (class_4587) and Forge (PoseStack) callers share it
    private static final class_4587 MODEL_VIEW = new class_4587();

    public static class_4587 getModelViewStack() { return MODEL_VIEW; }

    public static void applyModelViewMatrix() {}

    public static void runAsFancy(Runnable r) { r.run(); }

    public static void setShaderTexture(int unit, class_2960 texture) {}

    public static void m_157456_(int unit, net.minecraft.resources.ResourceLocation texture) {}
}
