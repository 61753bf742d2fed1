// Stand-in for NeoForge's RegisterPayloadHandlersEvent, its own registrar.
package net.neoforged.neoforge.network.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class RegisterPayloadHandlersEvent extends Event {
    public static final Map<ResourceLocation, ToServer<?>> TO_SERVER = new LinkedHashMap<>();

    public record ToServer<T>(StreamCodec<? super FriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {}

    /**
     * The version is ignored, but NeoForge checks that it matches between sides.
     */
    public RegisterPayloadHandlersEvent registrar(String version) { return this; }

    public <T extends CustomPacketPayload> void playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super FriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        // Duplicates overwrite here, but NeoForge rejects registering one id twice.
        TO_SERVER.put(type.id(), new ToServer<>(codec, handler));
    }
}
