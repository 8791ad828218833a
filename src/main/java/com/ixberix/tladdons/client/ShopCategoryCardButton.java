/*
 * Renders a shop category as a clickable card: a filled rectangle with a border, the category
 * label and hint on two lines, and an arrow glyph at the right. What a press does is entirely the
 * supplied OnPress. The card only changes colours when hovered or focused.
 */
package com.ixberix.tladdons.client;

import com.ixberix.tladdons.shop.ShopCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public final class ShopCategoryCardButton extends Button {
    private static final int ACCENT = 0xFF3FC6FF;
    private static final int ACCENT_HI = 0xFF8FE8FF;
    private static final int ACCENT_DIM = 0xFF2273A8;
    private static final int TEXT = 0xFFE8F6FF;
    private static final int SUB = 0xFF8FB8D8;
    private static final int FILL = 0xE610243A;
    private static final int FILL_HOVER = 0xF0173955;

    private final ShopCategory category;

    public ShopCategoryCardButton(int x, int y, int width, int height,
                                  ShopCategory category, OnPress onPress) {
        // The label is also the button message, which DEFAULT_NARRATION reads out.
        super(x, y, width, height, Component.literal(category.label()),
                onPress, DEFAULT_NARRATION);
        this.category = category;
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mx, int my, float pt) {
        // Keyboard focus counts as hover, so tabbing to the card highlights it too.
        boolean hover = isHoveredOrFocused();
        int border = hover ? ACCENT_HI : ACCENT_DIM;
        int fill = hover ? FILL_HOVER : FILL;

        g.fill(getX(), getY(), getX() + width, getY() + height, fill);
        outline(g, getX(), getY(), width, height, border);

        Font font = Minecraft.getInstance().font;
        // Label at 8 and hint at 22 keep both lines inside the 38-pixel cards the shop screen
        // builds.
        g.drawString(font, category.label(), getX() + 10, getY() + 8, TEXT, false);
        g.drawString(font, category.hint(), getX() + 10, getY() + 22, SUB, false);
        g.drawString(font, "›", getX() + width - 13, getY() + 14, ACCENT, false);
    }

    /**
     * One-pixel border drawn inside the card bounds.
     */
    private static void outline(GuiGraphics g, int x, int y, int w, int h, int c) {
        g.fill(x, y, x + w, y + 1, c);
        g.fill(x, y + h - 1, x + w, y + h, c);
        g.fill(x, y, x + 1, y + h, c);
        g.fill(x + w - 1, y, x + w, y + h, c);
    }
}
