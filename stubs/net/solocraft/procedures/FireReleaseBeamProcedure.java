// Stand-in for the Solo Leveling mod's FireReleaseBeamProcedure: only the members this project calls.
package net.solocraft.procedures;

public class FireReleaseBeamProcedure {
}
