// Stand-in for the Solo Leveling mod's HunterMana: only the members this project calls.
package net.solocraft.api;

public class HunterMana {
}
