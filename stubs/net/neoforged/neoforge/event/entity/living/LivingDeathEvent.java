// Stand-in for NeoForge's LivingDeathEvent: only the members this project calls.
package net.neoforged.neoforge.event.entity.living;

public class LivingDeathEvent {
}
