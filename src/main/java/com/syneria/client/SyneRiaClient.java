package com.syneria.client;

import com.syneria.SyneRiaMod;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_5616;

/**
 * Client-side setup for Labels Creator.
 *
 *  • Syncs the global labels directory to the world-embedded directory
 *    every time the player joins a world.
 *  • Registers the /labelfolder and /labelsfolder commands on the client.
 */
public class SyneRiaClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {

        // Register the block entity renderer
        class_5616.method_32144(
                SyneRiaMod.LABEL_BE,
                LabelRenderer::new);

        // ── Sync global labels to world on join ────────────────────────────
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            try {
                LabelTextureLoader.syncGlobalToWorld();
                LabelTextureLoader.clearCache(); // reload fresh textures
            } catch (Exception ignored) {
                // Non-fatal
            }
        });

        // ── Client-side commands ───────────────────────────────────────────
        ClientCommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess) -> {
                    dispatcher.register(
                            ClientCommandManager.literal("labelfolder")
                                    .executes(ctx -> {
                                        LabelEditorScreen.openLabelsFolder();
                                        return 1;
                                    }));
                    dispatcher.register(
                            ClientCommandManager.literal("labelsfolder")
                                    .executes(ctx -> {
                                        LabelEditorScreen.openLabelsFolder();
                                        return 1;
                                    }));
                });
    }
}
