// Stand-in for Minecraft's Minecraft: the client singleton with its local player, font, open screen and queued tasks.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;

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
    private final Queue<Runnable> tasks = new ArrayDeque<>();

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

    /** Queues a task for the client thread, run before its next frame. */
    public void tell(Runnable task) {
        tasks.add(task);
    }

    /** Host side: runs the queued tasks, as the client does before drawing a frame. */
    public void runAllTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}
