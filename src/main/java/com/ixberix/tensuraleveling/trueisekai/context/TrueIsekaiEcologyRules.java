package com.ixberix.tensuraleveling.trueisekai.context;

/**
 * Minimal context-derived ecology rules that are independent of concrete source ids.
 */
public final class TrueIsekaiEcologyRules {
    private TrueIsekaiEcologyRules() {
    }

    public static boolean allowsCrossWorldAutoRecognition(TrueIsekaiContext context) {
        return context != null && context.isSharedWorld();
    }
}
