// Stand-in for the Solo Leveling mod's PlayerVitalSync: only the members this project calls.
package net.solocraft.util;

public class PlayerVitalSync {
}
