// Stand-in launcher: loads the mod, opens a world, plays typed actions.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.brigadier.CommandDispatcher;
import com.syneria.SyneRiaMod;
import com.syneria.client.ClientSetup;
import com.syneria.client.LabelCommands;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Main {
    public static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();
    private static boolean loaded;

    /**
     * Unlike the game's Main, which parses launch options and starts the client, this reads an
     * optional game folder and then one action per line from standard input.
     */
    public static void main(String[] args) {
        load();
        openWorld(new File(args.length > 0 ? args[0] : "run"), "world");
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) act(in.nextLine().trim());
    }

    /**
     * Does by hand what the mod loader does, on one new mod bus: registry events, common setup,
     * client setup with its queued work run at once, payloads, then client commands; later calls
     * return at once.
     */
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        FMLEnvironment.dist = Dist.CLIENT;
        IEventBus modBus = BusBuilder.builder().build();
        new SyneRiaMod(modBus);
        NeoForge.EVENT_BUS.register(ClientSetup.class);
        NeoForge.EVENT_BUS.register(LabelCommands.class);
        BuiltInRegistries.REGISTRY.forEach(r -> modBus.post(new RegisterEvent(r)));
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent()).queued.forEach(Runnable::run);
        modBus.post(new RegisterPayloadHandlersEvent());
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(COMMANDS));
        BuiltInRegistries.REGISTRY.forEach(r -> System.out.println(r + ": " + r.entries().keySet()));
        BuiltInRegistries.CREATIVE_MODE_TAB.entries().forEach((id, tab) -> System.out.println("tab " + id + " " + tab.getDisplayName().getString()
                + ": " + tab.getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem())).toList()));
        System.out.println("payloads to server: " + RegisterPayloadHandlersEvent.TO_SERVER.keySet() + "\nrenderers: "
                + BlockEntityRenderers.PROVIDERS.keySet().stream().map(BuiltInRegistries.BLOCK_ENTITY_TYPE::getKey).toList()
                + "\nclient commands: " + COMMANDS.commands.keySet());
    }

    public static void openWorld(File gameDirectory, String name) {
        Minecraft.getInstance().gameDirectory = gameDirectory;
        Minecraft.getInstance().singleplayerServer = new MinecraftServer(gameDirectory.toPath().resolve("saves").resolve(name));
        join();
    }

    private static void join() {
        Minecraft mc = Minecraft.getInstance();
        Level world = mc.getSingleplayerServer().overworld();
        // Client and server levels are paired in memory, and each block state is copied over
        // instead of sent by network.
        world.client = new Level(true, null);
        world.states.keySet().forEach(world::sync);
        mc.getSingleplayerServer().player = new ServerPlayer(world);
        mc.level = world.client;
        mc.player = new Player(world.client);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    public static void rejoin() {
        Minecraft.getInstance().setScreen(null);
        Minecraft.getInstance().level = null;
        Level world = Minecraft.getInstance().getSingleplayerServer().overworld();
        world.client = null;
        // In place of saving to disk, each block entity is saved to a tag, its block is set again,
        // and the entity at pos is loaded from that tag.
        for (BlockPos pos : List.copyOf(world.blockEntities.keySet())) {
            CompoundTag saved = world.getBlockEntity(pos).saveWithoutMetadata(null);
            world.setBlock(pos, world.getBlockState(pos), Block.UPDATE_ALL);
            world.getBlockEntity(pos).loadWithComponents(saved, null);
        }
        join();
    }

    public static void act(String line) {
        Minecraft mc = Minecraft.getInstance();
        String[] w = line.split(" ");
        try {
            if (line.startsWith("/")) COMMANDS.execute(line.substring(1), new CommandSourceStack());
            else if (line.equals("render")) System.out.print(render());
            else if (line.equals("rejoin")) rejoin();
            else if (w[0].equals("place")) {
                MinecraftServer server = mc.getSingleplayerServer();
                BlockPlaceContext ctx = new BlockPlaceContext(server.overworld(), server.player, pos(w), Direction.valueOf(w[4].toUpperCase()));
                SyneRiaMod.LABEL_ITEM.get().place(ctx);
                System.out.println("placed at " + ctx.getClickedPos() + ": " + server.overworld().getBlockState(ctx.getClickedPos()).values());
            } else if (w[0].equals("use")) mc.level.getBlockState(pos(w)).useWithoutItem(mc.level, mc.player, new BlockHitResult(pos(w)));
            else if (mc.screen == null) throw new IllegalStateException("no screen is open");
            else if (w[0].equals("click")) ((Button) mc.screen.children().get(Integer.parseInt(w[1]))).onPress();
            else if (w[0].equals("type")) ((EditBox) mc.screen.children().get(0)).setValue(line.substring(5));
            else throw new IllegalArgumentException("unknown action");
        } catch (RuntimeException e) {
            System.out.println("Can't do \"" + line + "\": " + e);
        }
        if (mc.screen != null) {
            GuiGraphics g = new GuiGraphics();
            mc.screen.render(g, 0, 0, 0);
            System.out.println("screen " + mc.screen.getClass().getSimpleName());
            g.lines.forEach(l -> System.out.println("  " + l));
        }
        mc.player.chat.forEach(m -> System.out.println("chat: " + m));
        mc.player.chat.clear();
    }

    private static BlockPos pos(String[] w) {
        return new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
    }

    @SuppressWarnings("unchecked")
    public static String render() {
        StringBuilder out = new StringBuilder();
        for (BlockEntity be : Minecraft.getInstance().level.blockEntities.values()) {
            // Uses an identity pose, so vertex positions come out relative to the block.
            var provider = (BlockEntityRendererProvider<BlockEntity>) BlockEntityRenderers.PROVIDERS.get(be.getType());
            Map<RenderType, VertexConsumer> drawn = new LinkedHashMap<>();
            // Full light and no overlay, as the game passes them.
            if (provider != null) provider.create(new BlockEntityRendererProvider.Context()).render(be, 0, new PoseStack(),
                    type -> drawn.computeIfAbsent(type, t -> new VertexConsumer()), 0xF000F0, 655360);
            if (drawn.isEmpty()) out.append(be.getBlockPos()).append(": nothing drawn\n");
            drawn.forEach((type, vc) -> out.append(be.getBlockPos()).append(": ").append(type).append("\n  ").append(String.join("\n  ", vc.vertices)).append('\n'));
        }
        return out.toString();
    }
}
