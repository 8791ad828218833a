// Stand-in for the Solo Leveling mod's VesselState: only the members this project calls.
package net.solocraft.api.vessel;

public class VesselState {
}
