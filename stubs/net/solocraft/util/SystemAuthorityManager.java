// Stand-in for the Solo Leveling mod's SystemAuthorityManager: only the members this project calls.
package net.solocraft.util;

public class SystemAuthorityManager {
}
