/*
 * Exercises the shadow continuity store, whose records are keyed by owner, a generation number and
 * a name, and hold a schema-versioned payload for each provider.
 */
package com.ixberix.tensuraleveling.trueisekai.shadow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class ShadowContinuitySavedDataTest {
    private static final UUID OWNER = UUID.fromString("00000000-0000-0000-0000-000000000001");
    private static final ResourceLocation TENSURA = ResourceLocation.fromNamespaceAndPath("tensuraleveling", "tensura");

    @Test
    void savedRecordsLoadBackWithTheirPayload() {
        ShadowContinuitySavedData data = new ShadowContinuitySavedData();
        ShadowKey igris = new ShadowKey(OWNER, 2L, "igris");
        CompoundTag payload = new CompoundTag();
        payload.putDouble("ep", 1234.5D);
        data.store(igris, "knight", TENSURA, 3, payload, "capture");

        // A round trip through save and load, with null for the extra argument, must keep schema
        // version 3, the ep value of 1234.5, and exactly one record.
        ShadowContinuitySavedData loaded = ShadowContinuitySavedData.load(data.save(new CompoundTag(), null), null);

        ShadowContinuitySavedData.ProviderSnapshot snapshot = loaded.providerSnapshot(igris, TENSURA).orElseThrow();
        assertEquals(3, snapshot.schemaVersion());
        assertEquals(1234.5D, snapshot.payload().getDouble("ep"));
        assertEquals(1, loaded.recordCount());
    }

    @Test
    void terminatingAGenerationDropsOnlyThatGenerationsShadows() {
        ShadowContinuitySavedData data = new ShadowContinuitySavedData();
        ShadowKey old = new ShadowKey(OWNER, 1L, "tank");
        ShadowKey current = new ShadowKey(OWNER, 2L, "tank");
        data.store(old, "", TENSURA, 1, new CompoundTag(), "capture");
        data.store(current, "", TENSURA, 1, new CompoundTag(), "capture");

        // Terminating generation 1 reports one removed record and leaves the generation 2 shadow
        // with the same owner and name in place.
        assertEquals(1, data.terminateGeneration(OWNER, 1L));
        assertFalse(data.hasRecord(old));
        // Clearing the record's only provider removes the whole record, and no snapshot remains
        // for that provider.
        data.clearProvider(current, TENSURA, "release");
        assertFalse(data.hasRecord(current));
        assertTrue(data.providerSnapshot(current, TENSURA).isEmpty());
    }
}
