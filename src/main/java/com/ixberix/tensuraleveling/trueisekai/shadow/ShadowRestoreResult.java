package com.ixberix.tensuraleveling.trueisekai.shadow;

/** Result of applying a captured payload to a body. */
public enum ShadowRestoreResult {
    /** The provider mutated state on the body. */
    APPLIED,
    /** The provider made no mutation. */
    UNCHANGED,
    /** The payload was unsupported or could not be applied. */
    FAILED
}
