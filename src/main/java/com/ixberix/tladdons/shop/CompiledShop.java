/*
 * Holds one compiled catalogue: a generation number, offers in compile order, an id lookup, the
 * ordered modules and the compile diagnostics. Every collection is frozen on construction.
 */
package com.ixberix.tladdons.shop;

import java.util.List;
import java.util.Map;

/** Immutable catalogue produced from registries and server config. */
public record CompiledShop(long generation,
                            List<CompiledShopOffer> offers,
                            Map<String, CompiledShopOffer> byId,
                            List<ShopModule> modules,
                            List<String> diagnostics) {

    public CompiledShop {
        offers = List.copyOf(offers);
        byId = Map.copyOf(byId);
        modules = List.copyOf(modules);
        diagnostics = List.copyOf(diagnostics);
    }

    /**
     * Returns null when no offer has this id.
     */
    public CompiledShopOffer byId(String id) {
        return byId.get(id);
    }
}
