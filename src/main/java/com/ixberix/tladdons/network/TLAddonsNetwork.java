/*
 * Registers the five shop packets with NeoForge and handles each one when it arrives. Three go
 * from client to server. A purchase runs through ShopTransactions and is answered with a
 * PurchaseResultPayload. An open request runs the store GUI procedure. A snapshot request calls
 * ShopService.reconcileAndSync. The two that go from server to client are both handed to
 * ClientShopState. Every handler uses enqueueWork to run its work on the main game thread.
 */
package com.ixberix.tladdons.network;

import com.ixberix.tladdons.client.ClientShopState;
import com.ixberix.tladdons.shop.PurchaseOutcome;
import com.ixberix.tladdons.shop.ShopService;
import com.ixberix.tladdons.shop.ShopTransactions;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.solocraft.procedures.OpenStoreGUIProcedure;

public final class TLAddonsNetwork {

  private TLAddonsNetwork() {
  }

  public static void registerPayloads(RegisterPayloadHandlersEvent event) {
    // This is the registrar's version string, and both sides must register the same one. Change it
    // whenever any payload's wire layout changes.
    PayloadRegistrar registrar = event.registrar("3");
    registrar.playToServer(PurchasePayload.TYPE, PurchasePayload.STREAM_CODEC,
        TLAddonsNetwork::handlePurchase);
    registrar.playToServer(OpenNativeShopPayload.TYPE, OpenNativeShopPayload.STREAM_CODEC,
        TLAddonsNetwork::handleOpenNativeShop);
    registrar.playToServer(RequestShopSnapshotPayload.TYPE, RequestShopSnapshotPayload.STREAM_CODEC,
        TLAddonsNetwork::handleSnapshotRequest);
    registrar.playToClient(ShopSnapshotPayload.TYPE, ShopSnapshotPayload.STREAM_CODEC,
        TLAddonsNetwork::handleSnapshot);
    registrar.playToClient(PurchaseResultPayload.TYPE, PurchaseResultPayload.STREAM_CODEC,
        TLAddonsNetwork::handlePurchaseResult);
  }

  private static void handlePurchase(PurchasePayload payload, IPayloadContext context) {
    context.enqueueWork(() -> {
      Player contextPlayer = context.player();
      if (contextPlayer instanceof ServerPlayer player) {
        // A spectator gets INVALID_REQUEST, and ShopTransactions is never called.
        PurchaseOutcome outcome = player.isSpectator()
            ? PurchaseOutcome.INVALID_REQUEST
            : ShopTransactions.purchase(player, payload.entryId(), payload.quantity());
        // For any outcome other than SUCCESS, the sender is re-synced through ShopService first,
        // so anything that sync sends goes out before the result packet.
        if (outcome != PurchaseOutcome.SUCCESS) {
          ShopService.syncTo(player);
        }
        // Sends back the request id from the purchase packet, so the client can pair this result
        // with its request.
        PacketDistributor.sendToPlayer(player,
            new PurchaseResultPayload(payload.requestId(), outcome));
      }
    });
  }

  private static void handleOpenNativeShop(OpenNativeShopPayload payload, IPayloadContext context) {
    context.enqueueWork(() -> {
      Player contextPlayer = context.player();
      if (contextPlayer instanceof ServerPlayer player) {
        // Closes the player's current container before the store procedure runs at the player's
        // position.
        player.closeContainer();
        OpenStoreGUIProcedure.execute(player.level(), player.getX(), player.getY(), player.getZ(), player);
      }
    });
  }

  private static void handleSnapshotRequest(RequestShopSnapshotPayload payload, IPayloadContext context) {
    context.enqueueWork(() -> {
      Player contextPlayer = context.player();
      if (contextPlayer instanceof ServerPlayer player) {
        ShopService.reconcileAndSync(player);
      }
    });
  }

  private static void handleSnapshot(ShopSnapshotPayload payload, IPayloadContext context) {
    context.enqueueWork(() -> ClientShopState.accept(payload));
  }

  private static void handlePurchaseResult(PurchaseResultPayload payload, IPayloadContext context) {
    context.enqueueWork(() -> ClientShopState.accept(payload));
  }
}
