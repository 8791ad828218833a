/*
 * Keeps the ordered, process-wide list of authorship witnesses and asks them in turn; the first
 * answer that is not an abstention decides the strike. Tensura's witness is asked first, then the
 * SLR witness, then any registered ones in order of registration.
 */
package com.ixberix.tensuraleveling.trueisekai.intellect.arcane;

import com.ixberix.tensuraleveling.trueisekai.intellect.IntellectSettings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.world.damagesource.DamageSource;

/**
 * <b>The ordered witness stack.</b> The first witness that does not answer {@link ArcaneVerdict#ABSTAIN} owns the
 * strike; if none does, the strike is {@link ArcaneVerdict#MUNDANE}.
 */
public final class ArcaneWitnesses {

    private static final List<AuthorshipWitness> WITNESSES = new CopyOnWriteArrayList<>();

    static {
        // Built-in witnesses, in order.
        WITNESSES.add(TensuraAbilityWitness.INSTANCE);
        WITNESSES.add(SlrSpellWitness.INSTANCE);
    }

    private ArcaneWitnesses() {
    }

    /** Idempotent. */
    public static void register(AuthorshipWitness witness) {
        // New witnesses go after the built-ins, so they only see strikes both built-ins abstain
        // on.
        if (witness != null && !WITNESSES.contains(witness)) WITNESSES.add(witness);
    }

    /** The built-in witnesses cannot be removed. */
    public static void unregister(AuthorshipWitness witness) {
        // Built-ins are matched by identity and kept, so the stack always starts with them.
        if (witness == TensuraAbilityWitness.INSTANCE || witness == SlrSpellWitness.INSTANCE) return;
        WITNESSES.remove(witness);
    }

    static ArcaneJudgement testify(DamageSource source, IntellectSettings settings) {
        for (AuthorshipWitness witness : WITNESSES) {
            ArcaneJudgement ruling = witness.testify(source, settings);
            // A null ruling is skipped like an abstention.
            if (ruling != null && ruling.verdict() != ArcaneVerdict.ABSTAIN) return ruling;
        }
        return ArcaneJudgement.MUNDANE;
    }
}
