// Stand-in for NeoForge's RenderTooltipEvent: fired while an item tooltip is drawn.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

public abstract class RenderTooltipEvent extends Event {
    private final ItemStack stack;
    private final GuiGraphics graphics;

    protected RenderTooltipEvent(ItemStack stack, GuiGraphics graphics) {
        this.stack = stack;
        this.graphics = graphics;
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public GuiGraphics getGraphics() {
        return graphics;
    }

    /**
     * Carries no background or border colours to read or change, unlike NeoForge's.
     */
    public static class Color extends RenderTooltipEvent {
        public Color(ItemStack stack, GuiGraphics graphics) {
            super(stack, graphics);
        }
    }
}
