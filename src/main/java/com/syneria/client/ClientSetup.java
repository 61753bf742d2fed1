package com.syneria.client;

import com.syneria.SyneRiaMod;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

@EventBusSubscriber(modid = SyneRiaMod.MODID, value = Dist.CLIENT)
public class ClientSetup {

    /**
     * Runs from enqueueWork during client setup and binds LabelRenderer to the label block entity
     * type.
     */
    public static void init() {
        BlockEntityRenderers.register(SyneRiaMod.LABEL_BE.get(), LabelRenderer::new);
        // /labelfolder command is registered in LabelCommands (RegisterClientCommandsEvent)
    }

    // Auto-sync the global folder to the current world each time the player joins.
    @SubscribeEvent
    public static void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
        // On every join the global folder is copied into the world folder. The cache is then
        // dropped so no stale texture is reused. Any failure is swallowed so joining is never
        // interrupted.
        try {
            LabelTextureLoader.syncGlobalToWorld();
            LabelTextureLoader.clearCache();
        } catch (Exception ignored) {}
    }
}
