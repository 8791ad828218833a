// Stand-in for NeoForge's PayloadRegistrar: only the members this project calls.
package net.neoforged.neoforge.network.registration;

public class PayloadRegistrar {
}
