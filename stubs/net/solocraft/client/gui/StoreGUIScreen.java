// Stand-in for the Solo Leveling mod's StoreGUIScreen: only the members this project calls.
package net.solocraft.client.gui;

public class StoreGUIScreen {
}
