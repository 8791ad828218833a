/*
 * Turns parsed definitions into a CompiledShop. Each enabled offer is checked against length
 * limits and the item registry. Its class and unlock rule come from its own fields, an explicit or
 * inferred profile, or defaults. It is priced from config and attached to a module derived from
 * its item namespace. Rejected or duplicate entries are skipped with a diagnostic rather than
 * failing the compile, and finish logs the diagnostics and orders the modules.
 */
package com.ixberix.tladdons.shop;

import com.ixberix.tladdons.config.TLAddonsServerConfig;
import com.ixberix.tladdons.config.TLShopItemListConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Compiles item-listed offers into an immutable catalogue, collecting diagnostics. */
public final class ShopCompiler {
    private static final Logger LOGGER = LoggerFactory.getLogger(ShopCompiler.class);
    /**
     * Cap on accepted offers; entries past it are dropped with a single diagnostic.
     */
    private static final int MAX_OFFERS = 4096;
    /**
     * Offers whose ids exceed these caps are rejected, while module labels and search text are
     * truncated instead.
     */
    private static final int MAX_OFFER_ID = 128;
    private static final int MAX_ITEM_ID = 160;
    private static final int MAX_MODULE_ID = 96;
    private static final int MAX_MODULE_LABEL = 160;
    private static final int MAX_SEARCH_INDEX = 512;

    private ShopCompiler() {}

    /**
     * Reads the definitions from the item-list config; the package-private overload below takes
     * them directly.
     */
    public static CompiledShop compile(long generation) {
        return compile(generation, TLShopItemListConfig.definitions());
    }

    static CompiledShop compile(long generation, ShopDefinitions definitions) {
        List<String> diagnostics = new ArrayList<>();
        LinkedHashMap<String, CompiledShopOffer> byId = new LinkedHashMap<>();
        LinkedHashMap<String, ShopModule> modules = new LinkedHashMap<>();

        // A schema mismatch yields an empty catalogue that carries only the mismatch diagnostic.
        if (definitions.schemaVersion() != TLShopItemListConfig.SCHEMA_VERSION) {
            diagnostics.add("Unsupported schema-version " + definitions.schemaVersion()
                    + "; expected " + TLShopItemListConfig.SCHEMA_VERSION);
            return finish(generation, byId, modules, diagnostics);
        }

        for (ShopDefinitions.Offer raw : definitions.offers()) {
            // Disabled entries are skipped before the cap check, and rejected ones never enter
            // byId, so only accepted offers count toward MAX_OFFERS.
            if (!raw.enabled()) continue;
            if (byId.size() >= MAX_OFFERS) {
                diagnostics.add("Catalogue exceeds " + MAX_OFFERS + " enabled offers; remaining entries skipped");
                break;
            }
            CompiledShopOffer offer = compileOffer(definitions, raw, diagnostics);
            if (offer == null) continue;
            // The first offer with a given id wins; a later duplicate is reported and its module
            // is not registered.
            if (byId.putIfAbsent(offer.offerId(), offer) != null) {
                diagnostics.add("Duplicate offer id: " + offer.offerId());
                continue;
            }
            modules.putIfAbsent(offer.module().id(), offer.module());
        }
        return finish(generation, byId, modules, diagnostics);
    }

    private static CompiledShop finish(long generation,
                                       Map<String, CompiledShopOffer> byId,
                                       Map<String, ShopModule> modules,
                                       List<String> diagnostics) {
        // Sorting on the negated vanilla test puts minecraft first, because false orders before
        // true. Other modules then follow by label ignoring case, e.g. Vanilla, aether, Create.
        List<ShopModule> orderedModules = new ArrayList<>(modules.values());
        // Vanilla first, then modules by label.
        orderedModules.sort(Comparator.comparing((ShopModule module) -> !"minecraft".equals(module.id()))
                .thenComparing(ShopModule::label, String.CASE_INSENSITIVE_ORDER));
        for (String diagnostic : diagnostics) LOGGER.warn("TL-Shop compile: {}", diagnostic);
        LOGGER.info("TL-Shop compile complete: {} offers, {} modules, {} diagnostics.",
                byId.size(), orderedModules.size(), diagnostics.size());
        // The offers list keeps definition order; the map copy serves only lookup, since
        // Map.copyOf has no defined iteration order.
        return new CompiledShop(generation, List.copyOf(byId.values()), Map.copyOf(byId), orderedModules, diagnostics);
    }

    private static CompiledShopOffer compileOffer(ShopDefinitions definitions,
                                                  ShopDefinitions.Offer raw,
                                                  List<String> diagnostics) {
        // Each check that fails adds one diagnostic and returns null, so a rejected offer gets
        // exactly one of these messages.
        if (raw.offerId().length() > MAX_OFFER_ID) {
            diagnostics.add(raw.offerId() + ": offer id exceeds " + MAX_OFFER_ID + " characters");
            return null;
        }
        if (raw.itemId().toString().length() > MAX_ITEM_ID) {
            diagnostics.add(raw.offerId() + ": item id exceeds " + MAX_ITEM_ID + " characters");
            return null;
        }
        if (raw.itemId().getNamespace().length() > MAX_MODULE_ID) {
            diagnostics.add(raw.offerId() + ": module namespace exceeds " + MAX_MODULE_ID + " characters");
            return null;
        }
        // Membership is tested first so that get is called only for a registered id, not one that
        // would fall back to the registry default.
        if (!BuiltInRegistries.ITEM.containsKey(raw.itemId())) {
            diagnostics.add(raw.offerId() + ": unknown item " + raw.itemId());
            return null;
        }
        Item item = BuiltInRegistries.ITEM.get(raw.itemId());
        ShopDefinitions.Profile profile = resolveProfile(definitions, raw, diagnostics);
        // An explicitly named but unknown profile rejects the offer. A failed inference for a
        // vanilla item only leaves profile null, and the offer continues on its own fields.
        if (raw.profileId() != null && profile == null) return null;

        ShopClass shopClass = raw.explicitClass();
        if (shopClass == null && profile != null) shopClass = profile.shopClass();
        if (shopClass == null) {
            diagnostics.add(raw.offerId() + ": missing class; specify class= or profile=");
            return null;
        }

        List<String> unlockSpecs;
        String unlockLabel;
        // Unlock specs come from the offer itself, else from the profile (whose id then labels the
        // hint), else from the sold item alone.
        if (!raw.unlockSpecs().isEmpty()) {
            unlockSpecs = raw.unlockSpecs();
            unlockLabel = null;
        } else if (profile != null) {
            unlockSpecs = profile.unlockSpecs();
            unlockLabel = profile.id();
        } else {
            unlockSpecs = List.of("self");
            unlockLabel = null;
        }
        CompiledUnlockRule unlock = compileUnlockRule(
                raw.itemId(), unlockSpecs, unlockLabel, diagnostics, raw.offerId());
        int effectivePrice = effectivePrice(raw.baseCost(), shopClass);
        ShopModule module = moduleFor(raw.itemId().getNamespace());
        ItemStack template = new ItemStack(item);
        String profileId = profile == null ? "" : profile.id();
        // Truncating at 512 can cut the joined text mid-word, so later fields such as class and
        // profile may drop out of long entries.
        String searchIndex = truncate(String.join(" ",
                template.getHoverName().getString(), raw.itemId().toString(), module.id(),
                module.label(), raw.category().label(), shopClass.name(), profileId)
                .toLowerCase(Locale.ROOT), MAX_SEARCH_INDEX);
        return new CompiledShopOffer(raw.offerId(), raw.itemId(), template, module, raw.category(),
                shopClass, profileId, raw.baseCost(), effectivePrice, raw.bundle(), unlock, searchIndex);
    }

    private static ShopDefinitions.Profile resolveProfile(ShopDefinitions definitions,
                                                          ShopDefinitions.Offer raw,
                                                          List<String> diagnostics) {
        String profileId = raw.profileId();
        // Inference applies only to vanilla items that name no profile.
        if (profileId == null && "minecraft".equals(raw.itemId().getNamespace())) {
            profileId = inferredVanillaProfile(raw.itemId().getPath());
        }
        if (profileId == null) return null;
        ShopDefinitions.Profile profile = definitions.profiles().get(profileId);
        if (profile == null) diagnostics.add(raw.offerId() + ": unknown profile " + profileId);
        return profile;
    }

    private static String inferredVanillaProfile(String path) {
        // Matching is by path prefix, e.g. minecraft:iron_sword gives "iron" and
        // minecraft:wooden_pickaxe gives "wood"; any other path gets no profile.
        if (path.startsWith("wooden_")) return "wood";
        if (path.startsWith("stone_")) return "stone";
        if (path.startsWith("leather_")) return "leather";
        if (path.startsWith("chainmail_")) return "chainmail";
        if (path.startsWith("iron_")) return "iron";
        if (path.startsWith("golden_")) return "gold";
        if (path.startsWith("diamond_")) return "diamond";
        if (path.startsWith("netherite_")) return "netherite";
        return null;
    }

    private static CompiledUnlockRule compileUnlockRule(ResourceLocation soldItem,
                                                        List<String> specs,
                                                        String profileLabel,
                                                        List<String> diagnostics,
                                                        String offerId) {
        // An empty spec list, such as a profile that lists none, falls back to the sold item.
        if (specs.isEmpty()) specs = List.of("self");
        Set<ResourceLocation> triggers = new LinkedHashSet<>();
        boolean disabled = false;

        for (String rawSpec : specs) {
            String spec = rawSpec.trim();
            // "none" at any position disables discovery, discarding the triggers gathered so far
            // and ignoring later specs. "none" and "self" match case-insensitively.
            if (spec.equalsIgnoreCase("none")) {
                disabled = true;
                triggers.clear();
                break;
            }
            if (spec.equalsIgnoreCase("self")) {
                triggers.add(soldItem);
                continue;
            }
            // Tags are expanded to member item ids here, so the rule holds the tag's contents as
            // of this compile.
            if (spec.startsWith("#")) {
                ResourceLocation tagId = ResourceLocation.tryParse(spec.substring(1));
                if (tagId == null) {
                    diagnostics.add(offerId + ": invalid item tag " + spec);
                    continue;
                }
                TagKey<Item> tag = TagKey.create(Registries.ITEM, tagId);
                var named = BuiltInRegistries.ITEM.getTag(tag);
                // An empty Optional means the registry has no such tag, so the spec is reported
                // and skipped.
                if (named.isEmpty()) {
                    diagnostics.add(offerId + ": item tag has no members " + spec);
                    continue;
                }
                for (Holder<Item> holder : named.get()) {
                    ResourceLocation id = BuiltInRegistries.ITEM.getKey(holder.value());
                    if (id != null) triggers.add(id);
                }
                continue;
            }
            // Any other spec must parse as an id already present in the item registry.
            ResourceLocation trigger = ResourceLocation.tryParse(spec);
            if (trigger == null || !BuiltInRegistries.ITEM.containsKey(trigger)) {
                diagnostics.add(offerId + ": unknown discovery trigger " + spec);
                continue;
            }
            triggers.add(trigger);
        }
        // Hint precedence: a disabled rule, then the profile label, then a rule whose only trigger
        // is the sold item, else a generic material hint. For example, profile "iron" gives
        // "DISCOVER IRON". If every spec was rejected, the trigger set is empty but not disabled,
        // so the rule never unlocks yet still gets the generic hint.
        String hint = disabled ? "NO DISCOVERY ROUTE"
                : profileLabel != null && !profileLabel.isBlank() ? "DISCOVER " + profileLabel.toUpperCase(Locale.ROOT)
                        : triggers.size() == 1 && triggers.contains(soldItem) ? "DISCOVER THIS ITEM"
                                : "DISCOVER REQUIRED MATERIAL";
        return new CompiledUnlockRule(triggers, disabled, hint);
    }

    private static int effectivePrice(int basePrice, ShopClass shopClass) {
        // The config percent becomes a multiplier floored at zero. For example, base 200 with +25
        // gives 250, and with -150 gives 0 rather than a negative price.
        double multiplier = Math.max(0.0,
                1.0 + TLAddonsServerConfig.pricePercent(shopClass) / 100.0);
        long adjusted = Math.round(basePrice * multiplier);
        // Clamping the rounded result to 0..Integer.MAX_VALUE keeps a huge base or percent from
        // overflowing the int price.
        return (int) Math.min(Integer.MAX_VALUE, Math.max(0L, adjusted));
    }

    private static ShopModule moduleFor(String namespace) {
        if ("minecraft".equals(namespace)) {
            return new ShopModule("minecraft", "Vanilla");
        }
        // A loaded mod's non-blank display name is preferred; otherwise the namespace is
        // title-cased, e.g. "my_mod" becomes "My Mod".
        String label = ModList.get().getModContainerById(namespace)
                .map(container -> container.getModInfo().getDisplayName())
                .filter(name -> !name.isBlank())
                .orElseGet(() -> titleCase(namespace));
        return new ShopModule(namespace, truncate(label, MAX_MODULE_LABEL));
    }

    private static String truncate(String value, int maxLength) {
        return value.length() <= maxLength ? value : value.substring(0, maxLength);
    }

    private static String titleCase(String value) {
        // Underscores and hyphens become spaces, and only the first character after whitespace is
        // upper-cased, the rest kept as written, e.g. "cool-modX" gives "Cool ModX".
        String normalized = value.replace('_', ' ').replace('-', ' ');
        StringBuilder out = new StringBuilder(normalized.length());
        boolean upper = true;
        for (char c : normalized.toCharArray()) {
            if (Character.isWhitespace(c)) {
                upper = true;
                out.append(c);
            } else if (upper) {
                out.append(Character.toUpperCase(c));
                upper = false;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
