// Stand-in for the Solo Leveling mod's HunterProgress: only the members this project calls.
package net.solocraft.api;

public class HunterProgress {
}
