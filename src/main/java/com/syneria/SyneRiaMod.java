/*
 * Registers the mod's label block, its block item, its block entity type and a creative tab
 * through deferred registers, then attaches them to the mod event bus when the loader constructs
 * the mod. The static holders resolve lazily, so each .get() is valid only once the registries are
 * filled; the item, block entity type and tab all build on the block holder. The constructor also
 * adds the network listener and, on the physical client only, a setup hook that registers the
 * block entity renderer.
 */
package com.syneria;

import com.syneria.block.LabelBlock;
import com.syneria.block.LabelBlockEntity;
import com.syneria.client.ClientSetup;
import com.syneria.network.ModNetwork;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(SyneRiaMod.MODID)
public class SyneRiaMod {

    /**
     * Serves as the namespace for every entry registered here, giving names such as
     * labels_creator:label and labels_creator:main.
     */
    public static final String MODID = "labels_creator";

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    public static final DeferredBlock<LabelBlock> LABEL_BLOCK =
            BLOCKS.register("label", LabelBlock::new);

    public static final DeferredItem<BlockItem> LABEL_ITEM =
            ITEMS.registerSimpleBlockItem(LABEL_BLOCK);

    /**
     * The builder supplier runs during block entity type registration, when LABEL_BLOCK.get()
     * already returns the registered block; the type accepts only that block, and build receives
     * null for the data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<LabelBlockEntity>> LABEL_BE =
            BLOCK_ENTITIES.register("label", () ->
                    BlockEntityType.Builder.of(LabelBlockEntity::new, LABEL_BLOCK.get()).build(null));

    // Creative tab with our item.
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB =
            TABS.register("main", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.labels_creator"))
                    .icon(() -> new ItemStack(LABEL_ITEM.get()))
                    .displayItems((p, out) -> out.accept(LABEL_ITEM.get()))
                    .build());

    public SyneRiaMod(IEventBus bus) {
        // Each deferred register has to be attached here, before the registry events fire, or its
        // holders stay unbound.
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
        TABS.register(bus);

        // packet registration
        bus.addListener(this::commonSetup);
        bus.addListener(ModNetwork::register);

        // client-only init (renderers)
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // The dist check keeps this listener, and through it the renderer registration, off
            // dedicated servers.
            bus.addListener(this::clientSetup);
        }
    }

    private void commonSetup(FMLCommonSetupEvent e) {
    }

    private void clientSetup(FMLClientSetupEvent e) {
        // enqueueWork runs ClientSetup.init on the main thread after the parallel setup phase, and
        // that is where the renderer for LABEL_BE is registered.
        e.enqueueWork(ClientSetup::init);
    }
}
