// Stand-in for NeoForge's PacketDistributor: only the members this project calls.
package net.neoforged.neoforge.network;

public class PacketDistributor {
}
