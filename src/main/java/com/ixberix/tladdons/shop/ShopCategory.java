/*
 * Fixed browser categories, each with a display label and a short subtitle naming the kinds of
 * items grouped under it.
 */
package com.ixberix.tladdons.shop;

/** Fixed category groups used by the shop browser. */
public enum ShopCategory {
    WEAPONS("Weapons", "MELEE · RANGED"),
    EQUIPMENT("Equipment", "ARMOR · TOOLS"),
    ACCESSORIES("Accessories", "UTILITY · TRAVEL"),
    CONSUMABLES("Consumables", "FOOD · SINGLE-USE"),
    MISC("Misc", "SPECIAL · UTILITY");

    private final String label;
    private final String hint;

    ShopCategory(String label, String hint) {
        this.label = label;
        this.hint = hint;
    }

    public String label() { return label; }
    public String hint() { return hint; }
}
