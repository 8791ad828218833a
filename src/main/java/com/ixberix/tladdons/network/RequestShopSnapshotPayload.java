/*
 * Declares an empty client-to-server message, id tladdons:request_shop_snapshot, that makes the
 * server call ShopService.reconcileAndSync for the player who sent it.
 */
package com.ixberix.tladdons.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RequestShopSnapshotPayload() implements CustomPacketPayload {

  public static final CustomPacketPayload.Type<RequestShopSnapshotPayload> TYPE = new CustomPacketPayload.Type<>(
      ResourceLocation.fromNamespaceAndPath("tladdons", "request_shop_snapshot"));

  /**
   * The unit codec writes no bytes and decodes every packet to this one shared instance.
   */
  public static final StreamCodec<RegistryFriendlyByteBuf, RequestShopSnapshotPayload> STREAM_CODEC = StreamCodec
      .unit(new RequestShopSnapshotPayload());

  @Override
  public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
    return TYPE;
  }
}
