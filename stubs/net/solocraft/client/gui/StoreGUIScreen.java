// Stand-in for the Solo Leveling mod's StoreGUIScreen: the native store screen; its GUI origin is the screen centre and its 148x156 panel is drawn around it.
package net.solocraft.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class StoreGUIScreen extends Screen {
    private static final int PANEL_HALF_W = 74;
    private static final int PANEL_HALF_H = 78;

    protected int leftPos;
    protected int topPos;

    public StoreGUIScreen() {
        super(Component.literal("Store"));
    }

    @Override
    protected void init() {
        leftPos = width / 2;
        topPos = height / 2;
    }

    public int getGuiLeft() {
        return leftPos;
    }

    public int getGuiTop() {
        return topPos;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(leftPos - PANEL_HALF_W, topPos - PANEL_HALF_H,
                leftPos + PANEL_HALF_W, topPos + PANEL_HALF_H, 0xF0081624);
        graphics.drawCenteredString(font, title.getString(), leftPos, topPos - PANEL_HALF_H + 6, 0xFFE8F6FF);
        super.render(graphics, mouseX, mouseY, partialTick);
    }
}
