// Stand-in for NeoForge's FMLEnvironment: the side, set by the host before the mods are built.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
