/*
 * Decides whether a player may buy an offer under the server's progression mode. It combines a
 * level check, against the level config requires for the offer's class, with the offer's discovery
 * rule. evaluate holds the mode table, and unlockHint builds matching text for locked offers. Mode
 * and levels are read from config on every call.
 */
package com.ixberix.tladdons.shop;

import com.ixberix.tladdons.config.TLAddonsServerConfig;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.solocraft.api.HunterProgress;

/** Applies configured progression mode to level and discovery predicates. */
public final class ShopAccessEvaluator {
    private ShopAccessEvaluator() {}

    public static boolean isUnlocked(ServerPlayer player, CompiledShopOffer offer, Set<ResourceLocation> discovered) {
        int mode = TLAddonsServerConfig.progressionMode();
        // Returning here means mode 0 never queries hunter progress.
        if (mode == 0) return true;

        boolean levelUnlocked = HunterProgress.level(player)
                >= TLAddonsServerConfig.requiredLevel(offer.shopClass());
        boolean discoveryUnlocked = offer.unlockRule().isSatisfiedBy(discovered);
        return evaluate(mode, levelUnlocked, discoveryUnlocked);
    }

    // Modes: 0 disabled, 1 level or discovery, 2 level only, 3 discovery only.
    static boolean evaluate(int mode, boolean levelUnlocked, boolean discoveryUnlocked) {
        // A mode outside 0 to 3 locks every offer.
        return switch (mode) {
            case 0 -> true;
            case 1 -> levelUnlocked || discoveryUnlocked;
            case 2 -> levelUnlocked;
            case 3 -> discoveryUnlocked;
            default -> false;
        };
    }

    public static String unlockHint(CompiledShopOffer offer) {
        int mode = TLAddonsServerConfig.progressionMode();
        int level = TLAddonsServerConfig.requiredLevel(offer.shopClass());
        // An offer counts as having a discovery route only when its rule is enabled and has at
        // least one trigger, the same cases in which isSatisfiedBy can return true. For example,
        // mode 1 with configured level 10 and hint "DISCOVER IRON" gives "LV 10 OR DISCOVER IRON".
        boolean hasDiscovery = !offer.unlockRule().discoveryDisabled()
                && !offer.unlockRule().triggerItems().isEmpty();
        return switch (mode) {
            case 0 -> "PROGRESSION DISABLED";
            case 1 -> hasDiscovery
                    ? "LV " + level + " OR " + offer.unlockRule().hint()
                    : "LV " + level;
            case 2 -> "LV " + level;
            case 3 -> hasDiscovery
                    ? offer.unlockRule().hint()
                    : "NO DISCOVERY ROUTE";
            default -> "LOCKED";
        };
    }
}
