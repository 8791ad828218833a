// Stand-in for the Solo Leveling mod's ClassPassivesOverlay: only the members this project calls.
package net.solocraft.client.screens;

public class ClassPassivesOverlay {
}
