// Stand-in for Minecraft's PoseStack: keeps the current translation and scale of the render pose, with push/pop.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    public float x;
    public float y;
    public float z;
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public float scaleZ = 1.0F;
    private final Deque<float[]> saved = new ArrayDeque<>();

    /** Moves the origin by the given offset in the current (scaled) space. */
    public void translate(float dx, float dy, float dz) {
        x += dx * scaleX;
        y += dy * scaleY;
        z += dz * scaleZ;
    }

    public void scale(float sx, float sy, float sz) {
        scaleX *= sx;
        scaleY *= sy;
        scaleZ *= sz;
    }

    public void pushPose() {
        saved.push(new float[] {x, y, z, scaleX, scaleY, scaleZ});
    }

    public void popPose() {
        float[] pose = saved.pop();
        x = pose[0];
        y = pose[1];
        z = pose[2];
        scaleX = pose[3];
        scaleY = pose[4];
        scaleZ = pose[5];
    }
}
