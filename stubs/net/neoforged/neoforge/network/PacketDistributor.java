// Stand-in for NeoForge's PacketDistributor: codec, then handler.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class PacketDistributor {
    @SuppressWarnings("unchecked")
    public static void sendToServer(CustomPacketPayload payload) {
        // Encodes, decodes and runs the handler in-process at once, whereas NeoForge sends the
        // packet over the connection.
        var entry = (RegisterPayloadHandlersEvent.ToServer<CustomPacketPayload>) RegisterPayloadHandlersEvent.TO_SERVER.get(payload.type().id());
        if (entry == null) throw new UnsupportedOperationException("Unknown payload type " + payload.type().id());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        entry.codec().encode(buf, payload);
        ServerPlayer player = Minecraft.getInstance().getSingleplayerServer().player;
        entry.handler().accept(entry.codec().decode(buf), () -> player);
    }
}
