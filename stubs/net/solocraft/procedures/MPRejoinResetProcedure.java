// Stand-in for the Solo Leveling mod's MPRejoinResetProcedure: only the members this project calls.
package net.solocraft.procedures;

public class MPRejoinResetProcedure {
}
