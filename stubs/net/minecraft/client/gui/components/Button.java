// Stand-in for Minecraft's Button: a widget that runs its OnPress when clicked and draws its message.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Button extends AbstractWidget {
    protected static final CreateNarration DEFAULT_NARRATION = Supplier::get;

    protected final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message,
                     OnPress onPress, CreateNarration createNarration) {
        super(x, y, width, height, message);
        // createNarration is ignored in this stub, unlike Minecraft's Button, which keeps it to
        // build its narration message.
        this.onPress = onPress;
    }

    public void onPress() {
        onPress.onPress(this);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress();
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(getX(), getY(), getX() + width, getY() + height, active ? 0xFF555555 : 0xFF2B2B2B);
        graphics.drawCenteredString(Minecraft.getInstance().font, getMessage().getString(),
                getX() + width / 2, getY() + (height - 8) / 2, active ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public interface CreateNarration {
        MutableComponent createNarrationMessage(Supplier<MutableComponent> defaultNarration);
    }
}
