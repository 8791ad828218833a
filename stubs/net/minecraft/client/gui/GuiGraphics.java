// Stand-in for Minecraft's GuiGraphics: a drawing target with its pose.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() {
        return pose;
    }
}
