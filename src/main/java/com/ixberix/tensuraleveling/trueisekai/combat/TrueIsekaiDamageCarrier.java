/*
 * Lets an object hold and expose the DamageSemantics attached to it.
 */
package com.ixberix.tensuraleveling.trueisekai.combat;

public interface TrueIsekaiDamageCarrier {
    DamageSemantics tensuraLeveling$getTrueIsekaiSemantics();

    void tensuraLeveling$setTrueIsekaiSemantics(DamageSemantics semantics);
}
