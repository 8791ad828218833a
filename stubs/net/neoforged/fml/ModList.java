// Stand-in for NeoForge's ModList: only the members this project calls.
package net.neoforged.fml;

public class ModList {
}
