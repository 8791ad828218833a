// Stand-in for the Solo Leveling mod's MPDeathResetProcedure: only the members this project calls.
package net.solocraft.procedures;

public class MPDeathResetProcedure {
}
