// Stand-in for NeoForge's ModConfigSpec: only the members this project calls.
package net.neoforged.neoforge.common;

public class ModConfigSpec {
}
