// Stand-in for the Solo Leveling mod's GuildBuffManager: only the members this project calls.
package net.solocraft.guild;

public class GuildBuffManager {
}
