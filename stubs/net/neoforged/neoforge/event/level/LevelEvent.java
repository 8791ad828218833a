// Stand-in for NeoForge's LevelEvent: only the members this project calls.
package net.neoforged.neoforge.event.level;

public class LevelEvent {
}
