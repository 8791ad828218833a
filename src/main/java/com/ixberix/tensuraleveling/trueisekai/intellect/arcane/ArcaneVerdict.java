package com.ixberix.tensuraleveling.trueisekai.intellect.arcane;

/**
 * <b>What the gate ruled, and why.</b>
 */
public enum ArcaneVerdict {
    /** The witness does not recognise the source and leaves it to the next one. */
    ABSTAIN,
    /** Not magic the dial reads. */
    MUNDANE,
    /** Tagged {@code arcane_native}: left to its own handling, never amplified here. */
    NATIVE,
    /** Magic whose damage is translated through the caster's Intellect. */
    TRANSLATED,
    /** Magic that already reads Intellect and is amplified further. */
    AMPLIFIED,
    /** Recognised but exempted by configuration. */
    EXEMPT,
    /** The family is disabled in the configuration. */
    FAMILY_DISABLED,
    /** A spiritual strike: never amplified. */
    SPIRITUAL,
    /** Self-hits are disabled and this strike hit its own caster. */
    SELF_DISABLED,
}
