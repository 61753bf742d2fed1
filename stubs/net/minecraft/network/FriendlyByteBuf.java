// Stand-in for Minecraft's FriendlyByteBuf, over a Netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public record FriendlyByteBuf(ByteBuf source) {
    /**
     * Writes four fixed bytes, but Minecraft's VarInt takes one to five.
     */
    public void writeVarInt(int value) { source.writeInt(value); }
    public int readVarInt() { return source.readInt(); }

    public void writeUtf(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        source.writeInt(bytes.length).writeBytes(bytes);
    }

    public String readUtf() { return source.readCharSequence(source.readInt(), StandardCharsets.UTF_8).toString(); }
}
