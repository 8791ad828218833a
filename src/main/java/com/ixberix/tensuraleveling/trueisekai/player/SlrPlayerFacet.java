/*
 * Holds a player's system, vessel, monarch and form state as the facet resolver reads it, with
 * text fields never null and the list of active forms immutable.
 */
package com.ixberix.tensuraleveling.trueisekai.player;

import java.util.List;

public record SlrPlayerFacet(
        boolean hasSystem,
        boolean systemReleased,
        double level,
        int jobId,
        String hunterClassId,
        String ranking,
        String vesselType,
        String vesselIdentity,
        boolean vesselAuthorityGranted,
        String trueMonarchHeart,
        boolean shadowBodyUnlocked,
        boolean spiritualized,
        List<String> activeForms
) implements TrueIsekaiPlayerFacet {
    /**
     * Null strings become empty, so callers can compare them without null checks; activeForms
     * itself must be non-null and free of nulls, because List.copyOf throws otherwise.
     */
    public SlrPlayerFacet {
        hunterClassId = safe(hunterClassId);
        ranking = safe(ranking);
        vesselType = safe(vesselType);
        vesselIdentity = safe(vesselIdentity);
        trueMonarchHeart = safe(trueMonarchHeart);
        activeForms = List.copyOf(activeForms);
    }

    /**
     * Fallback used for a null player or an absent facet: every flag is false, level and job are
     * zero, and every string is empty.
     */
    public static SlrPlayerFacet empty() {
        return new SlrPlayerFacet(
                false,
                false,
                0.0,
                0,
                "",
                "",
                "",
                "",
                false,
                "",
                false,
                false,
                List.of());
    }

    private static String safe(String value) {
        return value == null ? "" : value;
    }
}
