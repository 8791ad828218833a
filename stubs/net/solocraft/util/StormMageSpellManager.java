// Stand-in for the Solo Leveling mod's StormMageSpellManager: exists only as a mixin target of the project (no members are called).
package net.solocraft.util;

public class StormMageSpellManager {
    public static class StormState {
    }

    public static class EchoCast {
    }

    public static class ThunderheadState {
    }
}
