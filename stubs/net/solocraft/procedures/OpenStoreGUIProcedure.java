// Stand-in for the Solo Leveling mod's OpenStoreGUIProcedure: only the members this project calls.
package net.solocraft.procedures;

public class OpenStoreGUIProcedure {
}
