// Stand-in for NeoForge's IConfigSpec: only the members this project calls.
package net.neoforged.fml.config;

public interface IConfigSpec {
}
