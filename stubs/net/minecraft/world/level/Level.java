// Stand-in for Minecraft's Level; a server one syncs its client.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements BlockGetter {
    public final boolean isClientSide;
    private final MinecraftServer server;
    public Level client;
    public final Map<BlockPos, BlockState> states = new LinkedHashMap<>();
    public final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();

    public Level(boolean isClientSide, MinecraftServer server) {
        this.isClientSide = isClientSide;
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    @Override public BlockState getBlockState(BlockPos pos) { return states.get(pos); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * Flags are ignored here, but Minecraft honours them for neighbour and client updates.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        states.put(pos, state);
        // Always replaces the block entity, but Minecraft keeps it when the block stays the same.
        blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock block) {
            BlockEntity be = block.newBlockEntity(pos, state);
            be.setLevel(this);
            blockEntities.put(pos, be);
        }
        if (client != null) sync(pos);
        return true;
    }

    public void sync(BlockPos pos) {
        client.setBlock(pos, states.get(pos), Block.UPDATE_ALL);
        BlockEntity be = getBlockEntity(pos);
        if (be != null) client.getBlockEntity(pos).loadWithComponents(be.getUpdateTag(null), null);
    }

    /**
     * Applies at once, but Minecraft sends it on the next tick.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity be = getBlockEntity(pos);
        ClientboundBlockEntityDataPacket packet = client == null || be == null ? null : be.getUpdatePacket();
        if (packet != null) client.getBlockEntity(packet.getPos()).loadWithComponents(packet.getTag(), null);
    }
}
