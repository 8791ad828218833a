// Stand-in for the Solo Leveling mod's SystemPlayerAccess: only the members this project calls.
package net.solocraft.util;

public class SystemPlayerAccess {
}
