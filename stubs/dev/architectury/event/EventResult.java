// Stand-in for Architectury's EventResult: only the members this project calls.
package dev.architectury.event;

public final class EventResult {
}
