// Stand-in for the Solo Leveling mod's SystemGuiSounds: only the members this project calls.
package net.solocraft.client.gui.system;

public class SystemGuiSounds {
}
