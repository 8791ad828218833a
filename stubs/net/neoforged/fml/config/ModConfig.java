// Stand-in for NeoForge's ModConfig: only the members this project calls.
package net.neoforged.fml.config;

public class ModConfig {
}
