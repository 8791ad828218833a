/*
 * Carries the server's answer to a purchase: the request id copied from the PurchasePayload it
 * answers, and a PurchaseOutcome. The outcome is sent as its enum ordinal, so client and server
 * must list the PurchaseOutcome constants in the same order.
 */
package com.ixberix.tladdons.network;

import com.ixberix.tladdons.shop.PurchaseOutcome;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PurchaseResultPayload(long requestId, PurchaseOutcome outcome) implements CustomPacketPayload {

  public static final CustomPacketPayload.Type<PurchaseResultPayload> TYPE = new CustomPacketPayload.Type<>(
      ResourceLocation.fromNamespaceAndPath("tladdons", "purchase_result"));

  public static final StreamCodec<RegistryFriendlyByteBuf, PurchaseResultPayload> STREAM_CODEC = new StreamCodec<>() {
    @Override
    public PurchaseResultPayload decode(RegistryFriendlyByteBuf buffer) {
      long requestId = buffer.readVarLong();
      int ordinal = buffer.readVarInt();
      PurchaseOutcome[] values = PurchaseOutcome.values();
      // Checks the ordinal against the enum's range before indexing. With five constants, for
      // example, an ordinal of 5 or -1 throws this IllegalArgumentException instead of an
      // ArrayIndexOutOfBoundsException.
      if (ordinal < 0 || ordinal >= values.length) {
        throw new IllegalArgumentException("Invalid TL-Shop purchase outcome: " + ordinal);
      }
      return new PurchaseResultPayload(requestId, values[ordinal]);
    }

    @Override
    public void encode(RegistryFriendlyByteBuf buffer, PurchaseResultPayload payload) {
      buffer.writeVarLong(payload.requestId());
      buffer.writeVarInt(payload.outcome().ordinal());
    }
  };

  @Override
  public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
    return TYPE;
  }
}
