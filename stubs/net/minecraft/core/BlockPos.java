// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record BlockPos(int getX, int getY, int getZ) {
    /**
     * Writes three ints here, but Minecraft packs the position into one long.
     */
    public static final StreamCodec<FriendlyByteBuf, BlockPos> STREAM_CODEC = StreamCodec.of(
            (buf, p) -> { buf.writeVarInt(p.getX); buf.writeVarInt(p.getY); buf.writeVarInt(p.getZ); },
            buf -> new BlockPos(buf.readVarInt(), buf.readVarInt(), buf.readVarInt()));

    public BlockPos relative(Direction d) { return new BlockPos(getX + d.x, getY + d.y, getZ + d.z); }

    @Override
    public String toString() { return getX + " " + getY + " " + getZ; }
}
