// Stand-in for the Solo Leveling mod's SystemScreen: only the members this project calls.
package net.solocraft.client.gui.system;

public class SystemScreen {
}
