/*
 * Carries a label block's new name, image file name and resolution from client to server, encoded
 * by STREAM_CODEC in that field order. handle queues its work with enqueueWork and applies the
 * values to the LabelBlockEntity at the given position. It does so only when the sender is a
 * server player near that block. Every other case is dropped silently.
 */
package com.syneria.network;

import com.syneria.block.LabelBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SaveLabelPacket(BlockPos pos, String name, String imageFile, int resolution)
        implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<SaveLabelPacket> TYPE =
        new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("labels_creator", "save_label"));

    public static final StreamCodec<FriendlyByteBuf, SaveLabelPacket> STREAM_CODEC = StreamCodec.composite(
        BlockPos.STREAM_CODEC, SaveLabelPacket::pos,
        ByteBufCodecs.STRING_UTF8, SaveLabelPacket::name,
        ByteBufCodecs.STRING_UTF8, SaveLabelPacket::imageFile,
        ByteBufCodecs.VAR_INT, SaveLabelPacket::resolution,
        SaveLabelPacket::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(SaveLabelPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                // 64.0 is the squared distance to the block centre, so the player must be within 8
                // blocks. A player 9 blocks away gives 81, and the packet is ignored.
                if (player.distanceToSqr(packet.pos.getX() + 0.5, packet.pos.getY() + 0.5, packet.pos.getZ() + 0.5) > 64.0) return;
                BlockEntity be = player.level().getBlockEntity(packet.pos);
                // A missing block entity, or one of another type, makes the packet do nothing.
                if (be instanceof LabelBlockEntity label) {
                    label.apply(packet.name, packet.imageFile, packet.resolution);
                }
            }
        });
    }
}
