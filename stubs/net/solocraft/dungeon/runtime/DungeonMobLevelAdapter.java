// Stand-in for the Solo Leveling mod's DungeonMobLevelAdapter: only the members this project calls.
package net.solocraft.dungeon.runtime;

public class DungeonMobLevelAdapter {
}
