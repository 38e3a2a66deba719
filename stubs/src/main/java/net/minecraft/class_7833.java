// Stand-in for Minecraft's RotationAxis (Fabric intermediary net.minecraft.class_7833): rotations as JOML quaternions.
package net.minecraft;

import org.joml.Quaternionf;

public interface class_7833 {
    /** positive X */
    class_7833 field_40714 = deg -> new Quaternionf().rotationX((float) Math.toRadians(deg));
    /** positive Z */
    class_7833 field_40718 = deg -> new Quaternionf().rotationZ((float) Math.toRadians(deg));

    Quaternionf rotationDegrees(float degrees);
}
