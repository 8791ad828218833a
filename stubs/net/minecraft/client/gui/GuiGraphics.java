// Stand-in for Minecraft's GuiGraphics: a drawing target with its pose that records each fill, text and item drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    /** What was drawn, one line per call, in order. */
    public final List<String> drawn = new ArrayList<>();

    public PoseStack pose() {
        return pose;
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        drawn.add(String.format("fill %d,%d..%d,%d #%08X", minX, minY, maxX, maxY, color));
    }

    /** Returns the x just past the drawn text. */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        drawn.add(String.format("text %d,%d #%08X \"%s\"", x, y, color, text));
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, String text, int centerX, int y, int color) {
        drawString(font, text, centerX - font.width(text) / 2, y, color, true);
    }

    public void drawCenteredString(Font font, FormattedCharSequence text, int centerX, int y, int color) {
        drawCenteredString(font, String.valueOf(text), centerX, y, color);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        drawn.add(String.format("item %d,%d %s x%d", x, y, stack.getHoverName().getString(), stack.getCount()));
    }
}
