// Stand-in for the Solo Leveling mod's HunterEntity: only the members this project calls.
package net.solocraft.entity;

public class HunterEntity {
}
