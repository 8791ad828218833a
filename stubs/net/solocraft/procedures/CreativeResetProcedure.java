// Stand-in for the Solo Leveling mod's CreativeResetProcedure: only the members this project calls.
package net.solocraft.procedures;

public class CreativeResetProcedure {
}
