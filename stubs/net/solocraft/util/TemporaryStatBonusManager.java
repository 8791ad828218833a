// Stand-in for the Solo Leveling mod's TemporaryStatBonusManager: only the members this project calls.
package net.solocraft.util;

public class TemporaryStatBonusManager {
}
