// Stand-in for NeoForge's IPayloadContext: only the members this project calls.
package net.neoforged.neoforge.network.handling;

public interface IPayloadContext {
}
