// Stand-in for the Solo Leveling mod's ShadowMonarchManager: only the members this project calls.
package net.solocraft.util;

public class ShadowMonarchManager {
}
