// Stand-in for Minecraft's PoseStack: keeps the current translation of the render pose.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public float x;
    public float y;
    public float z;

    public void translate(float dx, float dy, float dz) {
        x += dx;
        y += dy;
        z += dz;
    }
}
