// Stand-in for the Solo Leveling mod's SololevelingModVariables: only the members this project calls.
package net.solocraft.network;

public class SololevelingModVariables {
}
