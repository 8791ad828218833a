/*
 * Pure rules, with no state, for keeping the System proxy skill in line with the slrHasSystem flag
 * and for deciding when unlocking or removing System is allowed.
 */
package com.ixberix.tensuraleveling.system;

public final class SystemBondPolicy {
    public enum ReconcileAction {
        LEARN,
        FORGET,
        NOOP,
        DEFER
    }

    /**
     * Unreadable authority or storage that is not ready gives DEFER. Otherwise the proxy is
     * learned when slrHasSystem is true and it is missing, forgotten when it is present without
     * slrHasSystem, and left alone when both agree.
     */
    public static ReconcileAction decide(boolean authorityReadable, boolean storageReady, boolean slrHasSystem, boolean proxyPresent) {
        if (!authorityReadable || !storageReady) {
            return ReconcileAction.DEFER;
        }

        if (slrHasSystem) {
            return proxyPresent ? ReconcileAction.NOOP : ReconcileAction.LEARN;
        }

        return proxyPresent ? ReconcileAction.FORGET : ReconcileAction.NOOP;
    }

    public static boolean allowUnlock(boolean targetIsSystem, boolean slrHasSystem, boolean bridgeAuthorized) {
        if (!targetIsSystem) {
            return true;
        }

        // slrHasSystem is ignored here: a System unlock passes only inside a bridge scope.
        return bridgeAuthorized;
    }

    public static boolean allowRemoval(boolean targetIsSystem, boolean slrHasSystem, boolean bridgeAuthorized) {
        if (!targetIsSystem) {
            return true;
        }

        if (bridgeAuthorized) {
            return true;
        }

        // Outside a bridge scope, removal passes only when slr reports no System; slrHasSystem
        // true gives false.
        return !slrHasSystem;
    }

    private SystemBondPolicy() {
    }
}
