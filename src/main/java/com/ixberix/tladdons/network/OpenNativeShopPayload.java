/*
 * Declares an empty client-to-server message, id tladdons:open_native_shop, that carries no data,
 * so its arrival alone is the request. The server handler in TLAddonsNetwork closes the sender's
 * open container and then runs the store GUI procedure for them.
 */
package com.ixberix.tladdons.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record OpenNativeShopPayload() implements CustomPacketPayload {

  public static final CustomPacketPayload.Type<OpenNativeShopPayload> TYPE = new CustomPacketPayload.Type<>(
      ResourceLocation.fromNamespaceAndPath("tladdons", "open_native_shop"));

  public static final StreamCodec<RegistryFriendlyByteBuf, OpenNativeShopPayload> STREAM_CODEC = new StreamCodec<>() {
    @Override
    public OpenNativeShopPayload decode(RegistryFriendlyByteBuf buffer) {
      return new OpenNativeShopPayload();
    }

    // Encode writes nothing, so the packet body is empty, and decode reads nothing before it
    // builds a new instance.
    @Override
    public void encode(RegistryFriendlyByteBuf buffer, OpenNativeShopPayload payload) {
    }
  };

  @Override
  public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
    return TYPE;
  }
}
