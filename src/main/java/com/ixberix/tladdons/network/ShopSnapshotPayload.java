/*
 * Carries the shop view from server to client: an enabled flag, a generation number and a list of
 * ShopViewOffer rows. The codec writes the flag, then the generation as a VarLong, then the offer
 * count as a VarInt, then each offer field by field through writeOffer. Decode reverses this
 * through readOffer. The client handler in TLAddonsNetwork passes the decoded payload to
 * ClientShopState.
 */
package com.ixberix.tladdons.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ShopSnapshotPayload(boolean enabled, long generation, List<ShopViewOffer> offers)
    implements CustomPacketPayload {

  public static final CustomPacketPayload.Type<ShopSnapshotPayload> TYPE = new CustomPacketPayload.Type<>(
      ResourceLocation.fromNamespaceAndPath("tladdons", "shop_snapshot"));

  public static final StreamCodec<RegistryFriendlyByteBuf, ShopSnapshotPayload> STREAM_CODEC = new StreamCodec<>() {
    @Override
    public ShopSnapshotPayload decode(RegistryFriendlyByteBuf buffer) {
      boolean enabled = buffer.readBoolean();
      long generation = buffer.readVarLong();
      int count = buffer.readVarInt();
      // Checks the count before anything is allocated, so a negative or huge value cannot size the
      // list. Encode does not check this limit, so senders must keep the list at 4096 offers or
      // fewer, or the receiver rejects the packet.
      if (count < 0 || count > 4096) {
        throw new IllegalArgumentException("Invalid TL-Shop snapshot size: " + count);
      }
      List<ShopViewOffer> offers = new ArrayList<>(count);
      for (int index = 0; index < count; index++) {
        offers.add(readOffer(buffer));
      }
      return new ShopSnapshotPayload(enabled, generation, List.copyOf(offers));
    }

    @Override
    public void encode(RegistryFriendlyByteBuf buffer, ShopSnapshotPayload payload) {
      buffer.writeBoolean(payload.enabled());
      buffer.writeVarLong(payload.generation());
      buffer.writeVarInt(payload.offers().size());
      for (ShopViewOffer offer : payload.offers()) {
        writeOffer(buffer, offer);
      }
    }
  };

  public ShopSnapshotPayload {
    // Replaces offers with an unmodifiable copy, so later changes to the caller's list do not
    // reach the payload. List.copyOf throws on a null list or on a null offer.
    offers = List.copyOf(offers);
  }

  private static ShopViewOffer readOffer(RegistryFriendlyByteBuf buffer) {
    // The argument order must match writeOffer exactly, and each readUtf cap must equal the cap
    // that writeOffer uses for the same field.
    return new ShopViewOffer(
        buffer.readUtf(160),
        buffer.readUtf(160),
        buffer.readUtf(96),
        buffer.readUtf(160),
        buffer.readUtf(32),
        buffer.readUtf(8),
        buffer.readVarInt(),
        buffer.readVarInt(),
        buffer.readBoolean(),
        buffer.readUtf(200),
        buffer.readUtf(512));
  }

  /**
   * writeUtf throws when a string is longer than its cap. For example, a nine-character shopClass
   * fails against the cap of 8, so every field must fit before the snapshot is sent.
   */
  private static void writeOffer(RegistryFriendlyByteBuf buffer, ShopViewOffer offer) {
    buffer.writeUtf(offer.offerId(), 160);
    buffer.writeUtf(offer.itemId(), 160);
    buffer.writeUtf(offer.moduleId(), 96);
    buffer.writeUtf(offer.moduleLabel(), 160);
    buffer.writeUtf(offer.category(), 32);
    buffer.writeUtf(offer.shopClass(), 8);
    buffer.writeVarInt(offer.effectivePrice());
    buffer.writeVarInt(offer.bundle());
    buffer.writeBoolean(offer.unlocked());
    buffer.writeUtf(offer.unlockHint(), 200);
    buffer.writeUtf(offer.searchIndex(), 512);
  }

  @Override
  public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
    return TYPE;
  }
}
