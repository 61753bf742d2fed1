/*
 * Fabric client entry point: on client startup, runs ClientSetup.init, then registers
 * LabelCommands.
 */
package com.syneria;

import net.fabricmc.api.ClientModInitializer;

public class SyneRiaClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        com.syneria.client.ClientSetup.init();
        com.syneria.client.LabelCommands.register();
    }
}
