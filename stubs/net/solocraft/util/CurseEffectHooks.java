// Stand-in for the Solo Leveling mod's CurseEffectHooks: only the members this project calls.
package net.solocraft.util;

public class CurseEffectHooks {
}
