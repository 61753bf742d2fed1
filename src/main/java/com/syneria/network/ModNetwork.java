package com.syneria.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Registers the mod's payloads on the mod bus.
 */
public class ModNetwork {

    public static void register(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playToServer(SaveLabelPacket.TYPE, SaveLabelPacket.STREAM_CODEC, SaveLabelPacket::handle);
    }
}
