// Stand-in for Minecraft's pre-1.19.3 Matrix4f (Fabric intermediary net.minecraft.class_1159): a JOML matrix.
package net.minecraft;

import org.joml.Matrix4fc;

public class class_1159 extends org.joml.Matrix4f {
    public class_1159(Matrix4fc m) {
        super(m);
    }
}
