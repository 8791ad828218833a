// Stand-in for the Solo Leveling mod's VesselManager: only the members this project calls.
package net.solocraft.util;

public class VesselManager {
}
