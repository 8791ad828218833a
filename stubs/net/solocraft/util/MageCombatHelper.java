// Stand-in for the Solo Leveling mod's MageCombatHelper: only the members this project calls.
package net.solocraft.util;

public class MageCombatHelper {
}
