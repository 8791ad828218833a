// Stand-in for the Solo Leveling mod's SystemScreen: a System-styled screen with a panel centred in the screen, its own content, button widgets and a hover tooltip.
package net.solocraft.client.gui.system;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SystemScreen extends Screen {
    protected static final int ACCENT = 0xFF3FC6FF;
    protected static final int ACCENT_DIM = 0xFF2273A8;
    protected static final int PANEL_FILL = 0xF0050D18;
    protected static final int TEXT = 0xFFE8F6FF;

    protected int panelX;
    protected int panelY;
    protected int panelW = 256;
    protected int panelH = 200;
    private boolean opened;

    protected SystemScreen(Component title) {
        super(title);
    }

    /** Centres the panel in the screen. */
    @Override
    protected void init() {
        panelX = (width - panelW) / 2;
        panelY = (height - panelH) / 2;
        opened = true;
    }

    /** Draws the panel and title, then the content, the widgets and the tooltip under the mouse. */
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(panelX, panelY, panelX + panelW, panelY + panelH, PANEL_FILL);
        outline(graphics, panelX, panelY, panelW, panelH, ACCENT_DIM);
        graphics.drawCenteredString(font, title.getString(), panelX + panelW / 2, panelY + 5, ACCENT);
        renderContent(graphics, mouseX, mouseY, partialTick);
        super.render(graphics, mouseX, mouseY, partialTick);
        List<Component> tooltip = getHoverTooltip(mouseX, mouseY);
        for (int i = 0; i < tooltip.size(); i++) {
            graphics.drawString(font, tooltip.get(i).getString(), mouseX + 10, mouseY + 10 + i * 10, TEXT, false);
        }
    }

    protected void renderContent(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    protected List<Component> getHoverTooltip(int mouseX, int mouseY) {
        return List.of();
    }

    /** Replaces this screen with a child System screen. */
    protected void openChild(Screen child) {
        minecraft.setScreen(child);
    }

    /** The panel opens fully once it has been laid out (no opening animation here). */
    protected boolean isFullyOpen() {
        return opened;
    }

    /** Mouse position in the panel's coordinates; the panel is drawn unscaled, so they are the same. */
    protected double logicalMouseX(double mouseX) {
        return mouseX;
    }

    protected double logicalMouseY(double mouseY) {
        return mouseY;
    }

    protected static boolean isOver(double mouseX, double mouseY, int x, int y, int w, int h) {
        return mouseX >= x && mouseY >= y && mouseX < x + w && mouseY < y + h;
    }

    private static void outline(GuiGraphics graphics, int x, int y, int w, int h, int color) {
        graphics.fill(x, y, x + w, y + 1, color);
        graphics.fill(x, y + h - 1, x + w, y + h, color);
        graphics.fill(x, y, x + 1, y + h, color);
        graphics.fill(x + w - 1, y, x + w, y + h, color);
    }

    /** A System-styled button: dark fill, accent border (bright when hovered), centred message. */
    public static class SystemButton extends Button {
        public SystemButton(int x, int y, int width, int height, Component message, OnPress onPress) {
            super(x, y, width, height, message, onPress, DEFAULT_NARRATION);
        }

        protected boolean highlighted() {
            return isHoveredOrFocused();
        }

        @Override
        protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            graphics.fill(getX(), getY(), getX() + width, getY() + height, highlighted() ? 0xF0173955 : 0xE610243A);
            outline(graphics, getX(), getY(), width, height, !active ? 0xFF58778F : highlighted() ? ACCENT : ACCENT_DIM);
            graphics.drawCenteredString(Minecraft.getInstance().font, getMessage().getString(),
                    getX() + width / 2, getY() + (height - 8) / 2, active ? TEXT : 0xFF58778F);
        }
    }

    /** A System button that shows highlighted only while hovered, not while it keeps focus after a click. */
    public static class MomentarySystemButton extends SystemButton {
        public MomentarySystemButton(int x, int y, int width, int height, Component message, OnPress onPress) {
            super(x, y, width, height, message, onPress);
        }

        @Override
        protected boolean highlighted() {
            return isHovered;
        }
    }

    /** A System tab on a rail: a button that also shows whether it is the selected tab. */
    public static class ShopRailTabButton extends SystemButton {
        private boolean selected;

        public ShopRailTabButton(int x, int y, int width, int height, Component message, OnPress onPress) {
            super(x, y, width, height, message, onPress);
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        protected boolean highlighted() {
            return selected || super.highlighted();
        }
    }
}
