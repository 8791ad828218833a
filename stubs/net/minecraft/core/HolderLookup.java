// Stand-in for Minecraft's HolderLookup: the registry lookup handed to saved data (nothing is looked up here).
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
