// Stand-in for the Solo Leveling mod's TrueMonarchRules: only the members this project calls.
package net.solocraft.util;

public class TrueMonarchRules {
}
