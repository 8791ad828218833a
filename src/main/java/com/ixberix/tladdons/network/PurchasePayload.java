/*
 * Carries a client's request to buy a shop entry. It holds the entry id, how many to buy, and a
 * request id chosen by the client. The server copies that id back into its PurchaseResultPayload,
 * so the client can match each reply to its request.
 */
package com.ixberix.tladdons.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PurchasePayload(String entryId, int quantity, long requestId) implements CustomPacketPayload {

  public static final CustomPacketPayload.Type<PurchasePayload> TYPE = new CustomPacketPayload.Type<>(
      ResourceLocation.fromNamespaceAndPath("tladdons", "purchase"));

  public static final StreamCodec<RegistryFriendlyByteBuf, PurchasePayload> STREAM_CODEC = new StreamCodec<>() {
    @Override
    public PurchasePayload decode(RegistryFriendlyByteBuf buffer) {
      // Decode reads the fields in the same order that encode writes them. An entry id longer than
      // 128 characters makes readUtf throw, and the packet fails.
      return new PurchasePayload(buffer.readUtf(128), buffer.readVarInt(), buffer.readVarLong());
    }

    @Override
    public void encode(RegistryFriendlyByteBuf buffer, PurchasePayload payload) {
      buffer.writeUtf(payload.entryId(), 128);
      buffer.writeVarInt(payload.quantity());
      buffer.writeVarLong(payload.requestId());
    }
  };

  @Override
  public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
    return TYPE;
  }
}
