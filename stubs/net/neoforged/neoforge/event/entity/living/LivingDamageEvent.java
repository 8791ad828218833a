// Stand-in for NeoForge's LivingDamageEvent: only the members this project calls.
package net.neoforged.neoforge.event.entity.living;

public class LivingDamageEvent {
}
