// Stand-in for the Solo Leveling mod's SystemGuiSounds: the System UI sounds, recorded in order instead of played.
package net.solocraft.client.gui.system;

import java.util.ArrayList;
import java.util.List;

public final class SystemGuiSounds {
    /** Sounds played so far, by name. */
    public static final List<String> PLAYED = new ArrayList<>();

    public static void notification() {
        PLAYED.add("notification");
    }

    public static void negativeNotification() {
        PLAYED.add("negative_notification");
    }

    private SystemGuiSounds() {}
}
