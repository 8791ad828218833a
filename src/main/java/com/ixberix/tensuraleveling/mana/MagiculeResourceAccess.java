/*
 * Abstracts the magicule pool the bridge reads and changes: current and maximum values plus
 * fractional spend, restore and clamp operations.
 */
package com.ixberix.tensuraleveling.mana;

public interface MagiculeResourceAccess {
    double current();

    double maximum();

    boolean spendFraction(double fraction);

    boolean restoreFraction(double fraction);

    boolean restoreAmount(double amount);

    boolean clampToMaximum();

    boolean restoreFull();
}
