// Stand-in for the Solo Leveling mod's FrostMonarchManager: only the members this project calls.
package net.solocraft.util;

public class FrostMonarchManager {
}
