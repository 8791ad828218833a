// Stand-in for NeoForge's LivingIncomingDamageEvent: only the members this project calls.
package net.neoforged.neoforge.event.entity.living;

public class LivingIncomingDamageEvent {
}
