/*
 * Registers two client-side commands, labelfolder and labelsfolder, which both open the labels
 * folder through LabelEditorScreen.openLabelsFolder when the client command event fires.
 */
package com.syneria.client;

import com.syneria.SyneRiaMod;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

@EventBusSubscriber(modid = SyneRiaMod.MODID, value = Dist.CLIENT)
public class LabelCommands {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterClientCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // Each command returns 1 as its success count; registering both literals lets either
        // spelling work.
        dispatcher.register(Commands.literal("labelfolder").executes(ctx -> {
            LabelEditorScreen.openLabelsFolder();
            return 1;
        }));
        dispatcher.register(Commands.literal("labelsfolder").executes(ctx -> {
            LabelEditorScreen.openLabelsFolder();
            return 1;
        }));
    }
}
