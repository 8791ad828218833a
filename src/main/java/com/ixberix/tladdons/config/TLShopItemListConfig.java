/*
 * Implements a hand-written IConfigSpec for the shop item list file, which holds reusable profiles
 * and one table of offers per ShopCategory. Every value is a pipe-separated list of key=value
 * fields. An empty file is seeded by populateDefaults, and each accepted load is parsed by
 * readDefinitions into a ShopDefinitions snapshot. That snapshot replaces the volatile field
 * before ShopRuntime.invalidate() is called. Bad entries are logged and skipped one at a time
 * instead of failing the load. Before any file is accepted, definitions() returns defaults built
 * through the same populate-then-read path on an in-memory config.
 */
package com.ixberix.tladdons.config;

import com.ixberix.tladdons.shop.ShopCategory;
import com.ixberix.tladdons.shop.ShopClass;
import com.ixberix.tladdons.shop.ShopDefinitions;
import com.ixberix.tladdons.shop.ShopRuntime;
import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableCommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TLShopItemListConfig implements IConfigSpec {
    public static final String FILE_NAME = "tl-shop-item-list.toml";
    public static final int SCHEMA_VERSION = 1;
    public static final TLShopItemListConfig SPEC = new TLShopItemListConfig();
    private static final Logger LOGGER = LoggerFactory.getLogger(TLShopItemListConfig.class);
    /**
     * Volatile, so a thread calling definitions() sees the snapshot that acceptConfig last stored.
     * Starting with the defaults means a value is present before the first load.
     */
    private volatile ShopDefinitions loadedDefinitions = defaultDefinitions();

    public static ShopDefinitions definitions() {
        return SPEC.loadedDefinitions;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * Nothing is checked here; malformed entries are dropped one by one while parsing.
     */
    @Override
    public void validateSpec(ModConfig config) {
    }

    @Override
    public boolean isCorrect(UnmodifiableCommentedConfig config) {
        // Only an empty file counts as incorrect, matching correct(), which fills only empty
        // files. A file with bad rows still passes and is filtered during parsing.
        return !config.isEmpty();
    }

    @Override
    public void correct(CommentedConfig config) {
        // Only a fresh, empty file is seeded with defaults; user edits are left alone.
        if (!config.isEmpty()) {
            return;
        }
        populateDefaults(config);
    }

    @Override
    public void acceptConfig(ILoadedConfig loadedConfig) {
        // Both a missing loaded config and a missing root fall back to the built-in defaults.
        CommentedConfig root = loadedConfig == null ? null : loadedConfig.config();
        loadedDefinitions = root == null ? defaultDefinitions() : readDefinitions(root);
        // Called after the field swap, so anything ShopRuntime recomputes on this signal reads the
        // new definitions.
        ShopRuntime.invalidate();
    }

    /**
     * Writes schema-version, the profiles table and one table per category. Each table is named by
     * the lowercased enum name, which is the same name readDefinitions looks up.
     */
    private static void populateDefaults(CommentedConfig root) {
        root.set("schema-version", SCHEMA_VERSION);
        root.setComment("schema-version",
                "TL-Shop definition schema. Keep this value unless a future changelog says otherwise.");

        CommentedConfig profiles = root.createSubConfig();
        profileDefaults().forEach(profiles::set);
        root.set("profiles", profiles);
        root.setComment("profiles",
                "Reusable progression presets. Syntax: class=E/D/C/B/A/S | unlock=trigger[,trigger]\n"
                        + "Trigger may be self, none, namespace:item, or #namespace:item_tag.");

        for (ShopCategory category : ShopCategory.values()) {
            CommentedConfig section = root.createSubConfig();
            for (String row : defaultRows(category)) {
                // Splits at the first '|'. For example, "minecraft:bow | cost=480 | class=D"
                // becomes key "minecraft:bow" with value "cost=480 | class=D". Every default row
                // contains a '|'.
                int split = row.indexOf('|');
                String offerId = row.substring(0, split).trim();
                String fields = row.substring(split + 1).trim();
                section.set(offerId, fields);
            }
            String name = category.name().toLowerCase(Locale.ROOT);
            root.set(name, section);
            root.setComment(name,
                    """
                    One offer per line. Minimal syntax: "namespace:item" = "cost=123"
                    Optional: bundle=, profile=, class=, unlock=, enabled=, item=.
                    If the key is not an item id, supply item=namespace:item to create a custom offer id.
                    Omitted unlock defaults to self-discovery; blank cost disables the offer.
                    Module, display name and inventory icon are derived automatically.""");
        }
    }

    private static ShopDefinitions readDefinitions(CommentedConfig root) {
        // Falls back to SCHEMA_VERSION when the key is missing or not numeric.
        int schema = number(root.get("schema-version"), SCHEMA_VERSION);
        Map<String, ShopDefinitions.Profile> profiles = readProfiles(root);
        List<ShopDefinitions.Offer> offers = new ArrayList<>();

        for (ShopCategory category : ShopCategory.values()) {
            Object rawSection = root.get(category.name().toLowerCase(Locale.ROOT));
            // A missing category, or one that is not a table, contributes no offers and logs
            // nothing.
            if (!(rawSection instanceof UnmodifiableConfig section)) {
                continue;
            }
            for (UnmodifiableConfig.Entry raw : section.entrySet()) {
                ShopDefinitions.Offer offer = parseOffer(category, raw.getKey(), raw.getRawValue());
                // Null means the row was disabled by a blank cost or rejected with a warning.
                if (offer != null) {
                    offers.add(offer);
                }
            }
        }
        return new ShopDefinitions(schema, profiles, offers);
    }

    private static Map<String, ShopDefinitions.Profile> readProfiles(CommentedConfig root) {
        Object rawProfiles = root.get("profiles");
        if (!(rawProfiles instanceof UnmodifiableConfig section)) {
            // Without a profiles table, no profile exists and every offer's profile= reference has
            // nothing to match.
            return Map.of();
        }
        Map<String, ShopDefinitions.Profile> profiles = new LinkedHashMap<>();
        for (UnmodifiableConfig.Entry raw : section.entrySet()) {
            if (!(raw.getRawValue() instanceof String text)) {
                LOGGER.warn("TL-Shop profile '{}' ignored: value must be a string", raw.getKey());
                continue;
            }
            Map<String, String> fields = fields(text);
            try {
                // A class that ShopClass.parse rejects with IllegalArgumentException drops only
                // this profile, not the whole table.
                ShopClass shopClass = ShopClass.parse(fields.get("class"));
                // Normalized the same way as offer profile= values, so "Iron Ore" as a key matches
                // "profile=iron ore" on an offer. Two keys that normalize alike leave only the
                // later one.
                String id = normalizeId(raw.getKey());
                profiles.put(id, new ShopDefinitions.Profile(id, shopClass,
                        unlockSpecs(fields.getOrDefault("unlock", "none"))));
            } catch (IllegalArgumentException ex) {
                LOGGER.warn("TL-Shop profile '{}' ignored: {}", raw.getKey(), ex.getMessage());
            }
        }
        // Map.copyOf returns an unmodifiable map whose iteration order is unspecified, so the
        // LinkedHashMap ordering is not kept.
        return Map.copyOf(profiles);
    }

    private static ShopDefinitions.Offer parseOffer(ShopCategory category, String offerId, Object rawValue) {
        Map<String, String> fields;
        // A bare number is treated as the cost alone; intValue() truncates, so 12.9 becomes 12.
        if (rawValue instanceof Number cost) {
            fields = Map.of("cost", Integer.toString(cost.intValue()));
        } else if (rawValue instanceof String text) {
            fields = fields(text);
        } else {
            LOGGER.warn("TL-Shop offer '{}' ignored: value must be a number or string", offerId);
            return null;
        }

        String costText = fields.get("cost");
        // A missing or blank cost silently disables the offer; no warning is logged.
        if (costText == null || costText.isBlank()) {
            return null;
        }
        int parsedCost;
        int bundle;
        try {
            parsedCost = Integer.parseInt(costText.trim());
            // Bundle defaults to 1 when absent.
            bundle = Integer.parseInt(fields.getOrDefault("bundle", "1").trim());
        } catch (NumberFormatException ex) {
            LOGGER.warn("TL-Shop offer '{}' ignored: invalid cost/bundle", offerId);
            return null;
        }
        // Cost must be at least 0 and bundle between 1 and 64. For example, "bundle=65" or
        // "cost=-5" rejects the row.
        if (parsedCost < 0 || bundle < 1 || bundle > 64) {
            LOGGER.warn("TL-Shop offer '{}' ignored: cost/bundle out of range", offerId);
            return null;
        }
        // Boolean.parseBoolean yields true only for "true" in any case, so a value such as "yes"
        // or "1" disables the offer.
        boolean enabled = Boolean.parseBoolean(fields.getOrDefault("enabled", "true"));
        String itemText = fields.get("item");
        // With no item field, the offer id itself must parse as a resource location. A key without
        // a colon, such as "cheap_bow", parses with the default minecraft namespace instead of
        // failing.
        ResourceLocation itemId = itemText == null || itemText.isBlank()
                ? ResourceLocation.tryParse(offerId)
                : ResourceLocation.tryParse(itemText.trim());
        if (itemId == null) {
            LOGGER.warn("TL-Shop offer '{}' ignored: custom offer ids require item=namespace:item", offerId);
            return null;
        }
        ShopClass explicitClass = null;
        String classText = fields.get("class");
        // Unlike an unparsable profile class, an unparsable class here rejects the whole offer.
        if (classText != null && !classText.isBlank()) {
            try {
                explicitClass = ShopClass.parse(classText);
            } catch (IllegalArgumentException ex) {
                LOGGER.warn("TL-Shop offer '{}' ignored: {}", offerId, ex.getMessage());
                return null;
            }
        }
        String profile = fields.get("profile");
        if (profile != null && !profile.isBlank()) {
            // A blank profile is treated as absent; otherwise it is normalized like profile keys.
            profile = normalizeId(profile);
        } else {
            profile = null;
        }
        // An absent unlock and a blank unlock both yield an empty list here.
        List<String> unlock = fields.containsKey("unlock") ? unlockSpecs(fields.get("unlock")) : List.of();
        return new ShopDefinitions.Offer(offerId, itemId, category, parsedCost, bundle,
                profile, explicitClass, unlock, enabled);
    }

    private static Map<String, String> fields(String text) {
        Map<String, String> result = new LinkedHashMap<>();
        // The limit of -1 keeps trailing empty pieces, which are then skipped. Keys are lowercased
        // and split at the first '=', so a value may itself contain '='. A repeated key keeps its
        // last value; for example, "cost=120 | Class=D" gives {cost=120, class=D}.
        for (String part : text.split("\\|", -1)) {
            String trimmed = part.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            int equals = trimmed.indexOf('=');
            if (equals < 0) {
                LOGGER.warn("TL-Shop ignored malformed field '{}'", trimmed);
                continue;
            }
            result.put(trimmed.substring(0, equals).trim().toLowerCase(Locale.ROOT),
                    trimmed.substring(equals + 1).trim());
        }
        return result;
    }

    private static List<String> unlockSpecs(String raw) {
        if (raw == null || raw.isBlank()) {
            return List.of();
        }
        List<String> result = new ArrayList<>();
        // For example, "#minecraft:logs, self," gives ["#minecraft:logs", "self"], with empty
        // pieces dropped.
        for (String part : raw.split(",")) {
            String value = part.trim();
            if (!value.isEmpty()) {
                result.add(value);
            }
        }
        return List.copyOf(result);
    }

    private static int number(Object value, int fallback) {
        // A numeric string such as "1" is not a Number, so it yields the fallback.
        return value instanceof Number number ? number.intValue() : fallback;
    }

    private static String normalizeId(String value) {
        // Only spaces are replaced; for example, " Iron Ore " becomes "iron-ore".
        return value.trim().toLowerCase(Locale.ROOT).replace(' ', '-');
    }

    /**
     * Runs the defaults through the same parser as a loaded file, so they get identical validation
     * and normalization.
     */
    private static ShopDefinitions defaultDefinitions() {
        CommentedConfig root = CommentedConfig.inMemory();
        populateDefaults(root);
        return readDefinitions(root);
    }

    private static Map<String, String> profileDefaults() {
        // The LinkedHashMap keeps this order when the entries are copied into the profiles table.
        Map<String, String> profiles = new LinkedHashMap<>();
        profiles.put("wood", "class=E | unlock=#minecraft:logs");
        profiles.put("stone", "class=D | unlock=minecraft:cobblestone,minecraft:blackstone");
        profiles.put("leather", "class=E | unlock=minecraft:leather");
        profiles.put("chainmail", "class=D | unlock=minecraft:chain");
        profiles.put("iron", "class=C | unlock=minecraft:iron_ingot");
        profiles.put("gold", "class=B | unlock=minecraft:gold_ingot");
        profiles.put("diamond", "class=A | unlock=minecraft:diamond");
        profiles.put("netherite", "class=S | unlock=minecraft:netherite_ingot");
        return profiles;
    }

    private static List<String> defaultRows(ShopCategory category) {
        // This switch expression over an enum has no default branch, so adding a ShopCategory
        // constant makes it fail to compile until rows are given. The profile= values refer to ids
        // from profileDefaults.
        return switch (category) {
            case WEAPONS -> List.of(
                    "minecraft:wooden_sword | cost=60",
                    "minecraft:stone_sword | cost=120",
                    "minecraft:iron_sword | cost=320",
                    "minecraft:golden_sword | cost=450",
                    "minecraft:diamond_sword | cost=1850",
                    "minecraft:netherite_sword | cost=5000",
                    "minecraft:bow | cost=480 | class=D",
                    "minecraft:crossbow | cost=760 | class=B",
                    "minecraft:stone_axe | cost=140",
                    "minecraft:iron_axe | cost=360",
                    "minecraft:diamond_axe | cost=1900",
                    "minecraft:netherite_axe | cost=5200");
            case EQUIPMENT -> List.of(
                    "minecraft:leather_helmet | cost=120",
                    "minecraft:leather_chestplate | cost=220",
                    "minecraft:leather_leggings | cost=190",
                    "minecraft:leather_boots | cost=110",
                    "minecraft:chainmail_helmet | cost=300",
                    "minecraft:chainmail_chestplate | cost=550",
                    "minecraft:chainmail_leggings | cost=480",
                    "minecraft:chainmail_boots | cost=280",
                    "minecraft:iron_helmet | cost=450",
                    "minecraft:iron_chestplate | cost=900",
                    "minecraft:iron_leggings | cost=760",
                    "minecraft:iron_boots | cost=420",
                    "minecraft:golden_helmet | cost=500",
                    "minecraft:golden_chestplate | cost=900",
                    "minecraft:golden_leggings | cost=760",
                    "minecraft:golden_boots | cost=440",
                        "minecraft:diamond_helmet | cost=1400",
                        "minecraft:diamond_chestplate | cost=2600",
                        "minecraft:diamond_leggings | cost=2200",
                        "minecraft:diamond_boots | cost=1300",
                        "minecraft:netherite_helmet | cost=4500",
                        "minecraft:netherite_chestplate | cost=7200",
                        "minecraft:netherite_leggings | cost=6200",
                        "minecraft:netherite_boots | cost=4200",
                        "minecraft:shield | cost=340 | profile=iron",
                        "minecraft:wooden_pickaxe | cost=50",
                        "minecraft:stone_pickaxe | cost=100",
                        "minecraft:iron_pickaxe | cost=300",
                        "minecraft:golden_pickaxe | cost=380",
                        "minecraft:diamond_pickaxe | cost=1800",
                        "minecraft:netherite_pickaxe | cost=5000",
                        "minecraft:wooden_shovel | cost=35",
                        "minecraft:stone_shovel | cost=70",
                        "minecraft:iron_shovel | cost=180",
                        "minecraft:golden_shovel | cost=240",
                        "minecraft:diamond_shovel | cost=950",
                        "minecraft:netherite_shovel | cost=3000",
                        "minecraft:wooden_hoe | cost=35",
                        "minecraft:stone_hoe | cost=70",
                        "minecraft:iron_hoe | cost=180",
                        "minecraft:golden_hoe | cost=240",
                        "minecraft:diamond_hoe | cost=950",
                        "minecraft:netherite_hoe | cost=3000",
                        "minecraft:shears | cost=180 | profile=iron",
                        "minecraft:fishing_rod | cost=220 | class=D",
                        "minecraft:flint_and_steel | cost=180 | profile=iron",
                        "minecraft:brush | cost=180 | class=C");
            case ACCESSORIES -> List.of(
                    "minecraft:compass | cost=260 | class=C",
                    "minecraft:clock | cost=300 | profile=gold",
                    "minecraft:lead | cost=180 | bundle=2 | class=D",
                    "minecraft:saddle | cost=900 | class=B",
                    "minecraft:spyglass | cost=650 | class=B");
            case CONSUMABLES -> List.of(
                    "minecraft:apple | cost=20 | bundle=8 | class=E",
                    "minecraft:bread | cost=15 | bundle=8 | class=E",
                    "minecraft:baked_potato | cost=20 | bundle=8 | class=E",
                    "minecraft:cooked_beef | cost=40 | bundle=8 | class=D",
                    "minecraft:cooked_porkchop | cost=40 | bundle=8 | class=D",
                    "minecraft:cooked_chicken | cost=30 | bundle=8 | class=D",
                    "minecraft:cooked_mutton | cost=35 | bundle=8 | class=D",
                        "minecraft:cooked_cod | cost=30 | bundle=8 | class=D",
                        "minecraft:cooked_salmon | cost=35 | bundle=8 | class=D",
                        "minecraft:cooked_rabbit | cost=35 | bundle=8 | class=D",
                        "minecraft:pumpkin_pie | cost=35 | bundle=4 | class=D",
                        "minecraft:mushroom_stew | cost=25 | class=D",
                        "minecraft:honey_bottle | cost=50 | bundle=4 | class=C",
                        "minecraft:milk_bucket | cost=90 | class=C",
                        "minecraft:golden_carrot | cost=100 | bundle=4 | profile=gold",
                        "minecraft:golden_apple | cost=100 | profile=gold",
                        "minecraft:arrow | cost=70 | bundle=16 | class=D",
                        "minecraft:firework_rocket | cost=160 | bundle=16 | class=B");
            case MISC -> List.of(
                    "minecraft:bucket | cost=140 | profile=iron",
                    "minecraft:water_bucket | cost=160 | profile=iron",
                    "minecraft:oak_boat | cost=200 | class=E",
                    "minecraft:minecart | cost=300 | profile=iron",
                    "minecraft:name_tag | cost=550 | class=B");
        };
    }

    private TLShopItemListConfig() {
    }
}
