// Stand-in for NeoForge's ModContainer: only the members this project calls.
package net.neoforged.fml;

public class ModContainer {
}
