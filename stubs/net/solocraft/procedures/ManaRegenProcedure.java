// Stand-in for the Solo Leveling mod's ManaRegenProcedure: only the members this project calls.
package net.solocraft.procedures;

public class ManaRegenProcedure {
}
