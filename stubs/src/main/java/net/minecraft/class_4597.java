// Stand-in for Minecraft's VertexConsumerProvider (Fabric intermediary net.minecraft.class_4597): nothing is drawn.
package net.minecraft;

public interface class_4597 {
    /** immediate */
    static class_4598 method_22991(class_287 buffer) {
        // The buffer is ignored here.
        return new class_4598();
    }

    /** Immediate */
    class class_4598 implements class_4597 {
        /** draw */
        public void method_22993() {
        }
    }
}
