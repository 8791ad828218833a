// Stand-in for NeoForge's PayloadRegistrar: records each payload's codec, handler and direction for PacketDistributor.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private record Registration<T extends CustomPacketPayload>(
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toServer) {
    }

    private static final Map<ResourceLocation, Registration<?>> REGISTERED = new HashMap<>();
    private final String version;

    /**
     * This stub only stores the version; NeoForge uses it to check that the client and server
     * agree on their payload versions.
     */
    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        REGISTERED.put(type.id(), new Registration<>(codec, handler, true));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        REGISTERED.put(type.id(), new Registration<>(codec, handler, false));
        return this;
    }

    /** Host side: encodes the payload, decodes it on the other side and hands it to its handler; returns what arrived. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> T deliver(T payload, boolean toServer, Player receiver) {
        Registration<T> registration = (Registration<T>) REGISTERED.get(payload.type().id());
        if (registration == null || registration.toServer() != toServer) {
            throw new IllegalStateException("No " + (toServer ? "server" : "client") + "bound payload registered as " + payload.type().id());
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        registration.codec().encode(buffer, payload);
        T received = registration.codec().decode(buffer);
        registration.handler().handle(received, () -> receiver);
        return received;
    }
}
