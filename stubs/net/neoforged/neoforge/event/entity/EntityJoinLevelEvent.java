// Stand-in for NeoForge's EntityJoinLevelEvent: only the members this project calls.
package net.neoforged.neoforge.event.entity;

public class EntityJoinLevelEvent {
}
