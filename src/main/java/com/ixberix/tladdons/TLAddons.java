/*
 * Bootstraps the mod on construction. It registers two server-side config files, hooks payload
 * registration and config events onto the mod event bus, starts the shop lifecycle, and on the
 * physical client adds the client-only listeners. Config loading and reloading both funnel into
 * one filter that drops the cached shop runtime only when the main server config file changes.
 */
package com.ixberix.tladdons;

import com.ixberix.tladdons.client.TLAddonsClient;
import com.ixberix.tladdons.config.TLAddonsServerConfig;
import com.ixberix.tladdons.config.TLShopItemListConfig;
import com.ixberix.tladdons.network.TLAddonsNetwork;
import com.ixberix.tladdons.shop.ShopLifecycle;
import com.ixberix.tladdons.shop.ShopRuntime;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.loading.FMLEnvironment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main mod class for Tensura Levelling: Addons.
 *
 * <p>Registers the configs, networking payloads, config listeners and the shop
 * lifecycle hooks.
 */
@Mod(TLAddons.MOD_ID)
public final class TLAddons {
    public static final String MOD_ID = "tladdons";
    private static final Logger LOGGER = LoggerFactory.getLogger(TLAddons.class);

    public TLAddons(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("Tensura Levelling: Addons initializing.");

        // Configs
        modContainer.registerConfig(ModConfig.Type.SERVER, TLAddonsServerConfig.SPEC, TLAddonsServerConfig.FILE_NAME);
        // Both files are SERVER configs of the same mod, so invalidatePolicy must tell them apart
        // by file name rather than by type.
        modContainer.registerConfig(ModConfig.Type.SERVER, TLShopItemListConfig.SPEC, TLShopItemListConfig.FILE_NAME);

        // Network payloads
        modEventBus.addListener(TLAddonsNetwork::registerPayloads);

        modEventBus.addListener(TLAddons::onConfigLoading);
        modEventBus.addListener(TLAddons::onConfigReloading);

        // Shop extension lifecycle
        ShopLifecycle.init();

        // Client-only init
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // Gated on the physical distribution, so the client listeners are never registered on
            // a dedicated server.
            TLAddonsClient.register();
        }
    }

    private static void onConfigLoading(ModConfigEvent.Loading event) {
        invalidatePolicy(event.getConfig());
    }

    private static void onConfigReloading(ModConfigEvent.Reloading event) {
        invalidatePolicy(event.getConfig());
    }

    /**
     * Receives every config load and reload event on the mod bus. Only the server config file
     * resets ShopRuntime, so an edit to the item list config alone leaves it untouched.
     */
    private static void invalidatePolicy(ModConfig config) {
        if (MOD_ID.equals(config.getModId())
                && TLAddonsServerConfig.FILE_NAME.equals(config.getFileName())) {
            ShopRuntime.invalidate();
        }
    }
}
