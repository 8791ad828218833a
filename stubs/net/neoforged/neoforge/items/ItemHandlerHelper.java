// Stand-in for NeoForge's ItemHandlerHelper: only the members this project calls.
package net.neoforged.neoforge.items;

public class ItemHandlerHelper {
}
