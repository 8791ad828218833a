// Stand-in for NeoForge's PlayerInteractEvent: only the members this project calls.
package net.neoforged.neoforge.event.entity.player;

public class PlayerInteractEvent {
}
