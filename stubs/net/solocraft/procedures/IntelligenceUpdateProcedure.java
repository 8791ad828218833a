// Stand-in for the Solo Leveling mod's IntelligenceUpdateProcedure: only the members this project calls.
package net.solocraft.procedures;

public class IntelligenceUpdateProcedure {
}
