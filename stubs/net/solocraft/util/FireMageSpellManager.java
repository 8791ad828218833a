// Stand-in for the Solo Leveling mod's FireMageSpellManager: exists only as a mixin target of the project (no members are called).
package net.solocraft.util;

public class FireMageSpellManager {
    public static class CremationCast {
    }
}
