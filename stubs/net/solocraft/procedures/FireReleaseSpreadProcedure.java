// Stand-in for the Solo Leveling mod's FireReleaseSpreadProcedure: only the members this project calls.
package net.solocraft.procedures;

public class FireReleaseSpreadProcedure {
}
