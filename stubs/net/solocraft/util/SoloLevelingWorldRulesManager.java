// Stand-in for the Solo Leveling mod's SoloLevelingWorldRulesManager: only the members this project calls.
package net.solocraft.util;

public class SoloLevelingWorldRulesManager {
}
