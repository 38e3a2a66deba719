// Stand-in for Minecraft's EntityRenderDispatcher (Fabric intermediary net.minecraft.class_898): draws nothing.
package net.minecraft;

import org.joml.Quaternionf;

public class class_898 {
    /** setRotation */
    public void method_24196(Quaternionf rotation) {
    }

    /** setRenderShadows */
    public void method_3948(boolean shadows) {
    }

    /** render */
    public void method_3954(class_1297 entity, double x, double y, double z, float yaw, float tickDelta,
                            class_4587 matrices, class_4597 consumers, int light) {
    }
}
