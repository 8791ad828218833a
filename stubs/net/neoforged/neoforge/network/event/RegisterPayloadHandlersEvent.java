// Stand-in for NeoForge's RegisterPayloadHandlersEvent: only the members this project calls.
package net.neoforged.neoforge.network.event;

public class RegisterPayloadHandlersEvent {
}
