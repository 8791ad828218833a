// Stand-in for NeoForge's FMLEnvironment: only the members this project calls.
package net.neoforged.fml.loading;

public class FMLEnvironment {
}
