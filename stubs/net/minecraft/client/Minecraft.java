// Stand-in for Minecraft's Minecraft: the client singleton with its local player, font and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public Screen screen;
    public final Font font = new Font();
    /** Host side: the GUI-scaled window size a screen is laid out in. */
    public int guiWidth = 854;
    public int guiHeight = 480;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Opens the screen (laying it out at the window size) or, with null, closes the open one. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, guiWidth, guiHeight);
        }
    }
}
