// Stand-in for the Solo Leveling mod's ManaRules: only the members this project calls.
package net.solocraft.util;

public class ManaRules {
}
