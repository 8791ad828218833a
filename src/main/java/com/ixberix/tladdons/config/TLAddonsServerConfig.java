/*
 * Builds the NeoForge server config spec for the shop addon and exposes static getters that read
 * its live values. The spec holds a master on/off switch, a progressive-unlock mode from 0 to 3,
 * and one minimum level and one price percentage per ShopClass, all nested under the "tl-shop"
 * table. Class initialization fills the two ShopClass-keyed maps while the spec is built, so any
 * getter call or SPEC access runs the builder first.
 */
package com.ixberix.tladdons.config;

import com.ixberix.tladdons.shop.ShopClass;

import java.util.EnumMap;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class TLAddonsServerConfig {
    public static final String FILE_NAME = "tladdons-server.toml";
    public static final ModConfigSpec SPEC;
    private static final ModConfigSpec.IntValue SHOP_ADDON;
    private static final ModConfigSpec.IntValue PROGRESSIVE_UNLOCK;
    private static final Map<ShopClass, ModConfigSpec.IntValue> CLASS_LEVELS = new EnumMap<>(ShopClass.class);
    private static final Map<ShopClass, ModConfigSpec.DoubleValue> CLASS_PRICE_PERCENT = new EnumMap<>(ShopClass.class);

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.push("tl-shop");
        SHOP_ADDON = builder
                .comment("Master switch: 1 enables the Extended Shop addon, 0 disables it.")
                .defineInRange("shop-addon", 1, 0, 1);
        PROGRESSIVE_UNLOCK = builder
                .comment(
                        "Progressive unlock mode:",
                        "0 = disabled (all configured entries are unlocked)",
                        "1 = SLR class level OR physical acquisition discovery",
                        "2 = SLR class level only",
                        "3 = physical acquisition discovery only")
                .defineInRange("progressive-shop-unlock", 1, 0, 3);
        // One integer key per ShopClass, named by its lowercased enum name, defaulting to that
        // class's defaultLevel() and limited to 0–300.
        builder.push("class-levels");
        builder.comment(
                "Minimum SLR Level required to unlock each shop class.",
                "These gates are class-wide; individual items do not carry their own level requirement.");
        for (ShopClass shopClass : ShopClass.values()) {
            CLASS_LEVELS.put(shopClass, builder.defineInRange(
                    shopClass.name().toLowerCase(), shopClass.defaultLevel(), 0, 300));
        }
        builder.pop();
        builder.push("class-price-percent");
        builder.comment(
                "Percentage applied after each item's configured base cost.",
                "Examples: 10 = +10%, -10 = -10%, -100 = free.");
        // Each class gets a percentage limited to -100–1000 and defaulting to 0, so the floor of
        // -100 can at most make an item free.
        for (ShopClass shopClass : ShopClass.values()) {
            CLASS_PRICE_PERCENT.put(shopClass, builder.defineInRange(
                    shopClass.name().toLowerCase(), 0.0D, -100.0D, 1000.0D));
        }
        builder.pop();
        // This second pop closes "tl-shop", balancing the first push before build().
        builder.pop();
        SPEC = builder.build();
    }

    public static boolean shopEnabled() {
        // Only 1 counts as enabled; the defined range already limits the value to 0 or 1.
        return SHOP_ADDON.get() == 1;
    }

    public static int progressionMode() {
        return PROGRESSIVE_UNLOCK.get();
    }

    public static int requiredLevel(ShopClass shopClass) {
        ModConfigSpec.IntValue value = CLASS_LEVELS.get(shopClass);
        // Falls back to the class's own default when no config value is registered for it.
        return value == null ? shopClass.defaultLevel() : value.get();
    }

    public static double pricePercent(ShopClass shopClass) {
        ModConfigSpec.DoubleValue value = CLASS_PRICE_PERCENT.get(shopClass);
        // With no registered value the cost is left unchanged; for example, 25 would mean +25%.
        return value == null ? 0.0D : value.get();
    }

    private TLAddonsServerConfig() {
    }
}
