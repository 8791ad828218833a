/*
 * Positions, draws and hit-tests the SHOP+ button for a StoreGUIScreen through static helpers,
 * with no widget state. x and y derive the button's rectangle from the screen's GUI origin on each
 * call. render and isMouseOver share them, so the drawn box and the click area agree. While
 * hovered, render also shows a tooltip clamped to the screen.
 */
package com.ixberix.tladdons.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.solocraft.client.gui.StoreGUIScreen;

/**
 * The "SHOP+" button drawn on {@link StoreGUIScreen} and the only piece of
 * client visual we add there.
 *
 * <p>It is rendered and hit-tested manually rather than added as a widget; its
 * position is derived from the screen's GUI origin.
 */
public final class ShopExtensionButton {
    public static final int WIDTH = 50;
    public static final int HEIGHT = 18;

    /**
     * Half extents of the native store panel; the code treats guiLeft and guiTop as the panel's
     * centre.
     */
    private static final int SLR_PANEL_HALF_W = 74;
    private static final int SLR_PANEL_HALF_H = 78;
    private static final int RIGHT_INSET = 4;
    private static final int ATTACH_OVERLAP = 1;

    private static final int CYAN = 0xFF49DFFF;
    private static final int CYAN_HI = 0xFF91ECFF;
    private static final int CYAN_DIM = 0xFF2273A8;
    private static final int PANEL = 0xF0081624;
    private static final int PANEL_HOVER = 0xFF102E44;
    private static final int TEXT = 0xFFE8F6FF;
    private static final int SUB = 0xFF8FB8D8;

    private ShopExtensionButton() {
    }

    public static int x(StoreGUIScreen screen) {
        // Right-aligns the button 4 pixels inside the panel's right edge: guiLeft 100 gives 100 +
        // 74 - 4 - 50 = 120.
        int panelRight = screen.getGuiLeft() + SLR_PANEL_HALF_W;
        return panelRight - RIGHT_INSET - WIDTH;
    }

    public static int y(StoreGUIScreen screen) {
        int panelTop = screen.getGuiTop() - SLR_PANEL_HALF_H;
        // Places the button above the panel top, overlapping it by one pixel: guiTop 150 gives 150
        // - 78 - 18 + 1 = 55.
        return panelTop - HEIGHT + ATTACH_OVERLAP;
    }

    /**
     * Takes {@code double} coordinates as mouse events report them, so fractional
     * positions are not truncated.
     */
    public static boolean isMouseOver(StoreGUIScreen screen, double mouseX, double mouseY) {
        int x = x(screen);
        int y = y(screen);
        // Half-open bounds, so a point on the right or bottom edge counts as outside.
        return mouseX >= x && mouseX < x + WIDTH && mouseY >= y && mouseY < y + HEIGHT;
    }

    public static void render(GuiGraphics graphics, StoreGUIScreen screen,
                              int mouseX, int mouseY) {
        int x = x(screen);
        int y = y(screen);
        // The int mouse position widens to double, using the same test that clicks use.
        boolean hovered = isMouseOver(screen, mouseX, mouseY);
        int accent = hovered ? CYAN_HI : CYAN_DIM;

        graphics.fill(x, y, x + WIDTH, y + HEIGHT, hovered ? PANEL_HOVER : PANEL);
        outline(graphics, x, y, WIDTH, HEIGHT, accent);
        // Two overlapping outlined 8×7 boxes, offset by 2 pixels, form the icon left of the label.
        outline(graphics, x + 5, y + 5, 8, 7, hovered ? CYAN_HI : CYAN);
        outline(graphics, x + 7, y + 3, 8, 7, hovered ? CYAN_HI : CYAN_DIM);

        Font font = Minecraft.getInstance().font;
        graphics.drawString(font, "SHOP+", x + 18, y + 5, hovered ? TEXT : SUB, false);
        // A 2-pixel accent bar, inset 2 pixels per side, that reaches one pixel below the button.
        graphics.fill(x + 2, y + HEIGHT - 1, x + WIDTH - 2, y + HEIGHT + 1, accent);

        if (hovered) {
            renderTooltip(graphics, font, mouseX, mouseY, screen.width, screen.height);
        }
    }

    private static void renderTooltip(GuiGraphics graphics, Font font,
                                      int mouseX, int mouseY, int screenWidth, int screenHeight) {
        String title = "Extended Shop";
        String detail = "Open extra catalogue";
        int width = Math.max(font.width(title), font.width(detail)) + 12;
        int height = 27;
        // Puts the tooltip 10 pixels right of and below the cursor, pulled back to keep a 4-pixel
        // margin on the right and bottom. The max calls below then win if the screen is too small
        // for both margins.
        int x = Math.min(mouseX + 10, screenWidth - width - 4);
        int y = Math.min(mouseY + 10, screenHeight - height - 4);
        x = Math.max(4, x);
        y = Math.max(4, y);
        graphics.fill(x, y, x + width, y + height, 0xF2050D18);
        outline(graphics, x, y, width, height, CYAN_DIM);
        graphics.drawString(font, title, x + 6, y + 5, TEXT, false);
        graphics.drawString(font, detail, x + 6, y + 15, SUB, false);
    }

    private static void outline(GuiGraphics graphics, int x, int y, int w, int h, int color) {
        graphics.fill(x, y, x + w, y + 1, color);
        graphics.fill(x, y + h - 1, x + w, y + h, color);
        graphics.fill(x, y, x + 1, y + h, color);
        graphics.fill(x + w - 1, y, x + w, y + h, color);
    }
}
