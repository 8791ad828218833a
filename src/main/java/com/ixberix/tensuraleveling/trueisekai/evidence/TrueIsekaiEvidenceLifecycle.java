/*
 * Registers the evidence command handler and the recorder's tick, entity-join, damage, death and
 * server-stopping handlers on the NeoForge game event bus, at most once per class load.
 */
package com.ixberix.tensuraleveling.trueisekai.evidence;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;

public final class TrueIsekaiEvidenceLifecycle {

    private static boolean initialized;

    private TrueIsekaiEvidenceLifecycle() {
    }

    public static synchronized void init() {
        // The flag plus synchronized keep repeated or concurrent calls from adding every handler a
        // second time.
        if (initialized) {
            return;
        }
        initialized = true;

        IEventBus bus = NeoForge.EVENT_BUS;
        bus.addListener(TrueIsekaiEvidenceCommands::onRegisterCommands);
        bus.addListener(TrueIsekaiEvidenceRecorder::onServerTick);
        bus.addListener(TrueIsekaiEvidenceRecorder::onEntityJoin);
        bus.addListener(TrueIsekaiEvidenceRecorder::onIncomingDamage);
        bus.addListener(TrueIsekaiEvidenceRecorder::onDamagePost);
        bus.addListener(TrueIsekaiEvidenceRecorder::onDeath);
        bus.addListener(TrueIsekaiEvidenceRecorder::onServerStopping);
    }
}
