// Stand-in for Minecraft's block entity update packet.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

public record ClientboundBlockEntityDataPacket(BlockPos getPos, CompoundTag getTag) {
    public static ClientboundBlockEntityDataPacket create(BlockEntity be) {
        // Passes null registries, but Minecraft passes the level's.
        return new ClientboundBlockEntityDataPacket(be.getBlockPos(), be.getUpdateTag(null));
    }
}
