package com.ixberix.tladdons.client;

import com.ixberix.tladdons.network.RequestShopSnapshotPayload;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import net.solocraft.client.gui.StoreGUIScreen;
import net.solocraft.client.gui.system.SystemGuiSounds;

/**
 * Client-only init: wires the store GUI extension into render / click listeners.
 *
 * <p>Render-post draws the {@code SHOP+} extension button on top of the open
 * native store GUI, after the native screen has drawn itself.
 *
 * <p>Mouse-button-pressed.Pre intercepts a left click inside the button's
 * hitbox, cancelling native dispatch and opening {@link AddonShopScreen}.
 * Clicks outside the hitbox pass through unchanged.
 */
public final class TLAddonsClient {

    private TLAddonsClient() {}

    public static void register() {
        NeoForge.EVENT_BUS.addListener(TLAddonsClient::onScreenRenderPost);
        NeoForge.EVENT_BUS.addListener(TLAddonsClient::onMouseButtonPressed);
        NeoForge.EVENT_BUS.addListener(TLAddonsClient::onLoggingOut);
    }

    private static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientShopState.clear();
    }

    private static void onScreenRenderPost(ScreenEvent.Render.Post event) {
        if (!ClientShopState.shopEnabled()) return;
        if (event.getScreen() instanceof StoreGUIScreen store) {
            ShopExtensionButton.render(event.getGuiGraphics(), store, event.getMouseX(), event.getMouseY());
        }
    }

    private static void onMouseButtonPressed(ScreenEvent.MouseButtonPressed.Pre event) {
        if (!ClientShopState.shopEnabled()) return;
        if (event.getButton() != 0) return; // only intercept LEFT-click on the open store
        if (!(event.getScreen() instanceof StoreGUIScreen store)) return;
        if (!ShopExtensionButton.isMouseOver(store, event.getMouseX(), event.getMouseY())) return;
        event.setCanceled(true);
        // Click feedback.
        SystemGuiSounds.notification();
        PacketDistributor.sendToServer(new RequestShopSnapshotPayload());
        Minecraft mc = Minecraft.getInstance();
        // Close the native store menu before replacing the screen.
        if (mc.player != null) {
            mc.player.closeContainer();
        }
        mc.setScreen(new AddonShopScreen());
    }
}
