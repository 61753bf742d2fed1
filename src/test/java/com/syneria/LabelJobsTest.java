/*
 * Drives the mod through Main's loader, world and typed actions, and checks each job end to end:
 * registration, placement and shape, the editor, saving on both sides, loading, rendering, texture
 * caching, the folder commands and copying on join. Each test gets a new save and an emptied
 * GLOBAL folder, then writes its own images. The editor's widgets are reached by index: 0 is the
 * name box, 1 and 2 step the image back and forward, 3 and 4 step the resolution, 5 saves and 6
 * cancels.
 */
package com.syneria;

import static org.junit.jupiter.api.Assertions.*;

import com.syneria.block.LabelBlock;
import com.syneria.block.LabelBlockEntity;
import com.syneria.client.LabelEditorScreen;
import com.syneria.client.LabelTextureLoader;
import com.syneria.network.SaveLabelPacket;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each job through the launcher's loading and world. One game folder serves the whole run, as the
 * mod keeps its global folder once found.
 */
class LabelJobsTest {

    static final File GAME = new File(System.getProperty("java.io.tmpdir"), "labels-test-" + ProcessHandle.current().pid());
    static final File GLOBAL = new File(GAME, "uploadcustomlabels");
    /**
     * Opaque ARGB colours for the 2 x 2 test images; textures read back with red and blue swapped,
     * so a RED file reads as the BLUE value.
     */
    static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF;
    /**
     * Static, so save names w0, w1 and so on never repeat within a run and each test gets an
     * unused world.
     */
    static int worlds;
    final Minecraft mc = Minecraft.getInstance();
    File world;

    @BeforeEach
    void openFreshWorld() {
        Main.load();
        GLOBAL.mkdirs();
        // Earlier tests' images are removed before the world opens, because joining copies
        // GLOBAL's images into the world.
        for (File f : GLOBAL.listFiles()) f.delete();
        Main.openWorld(GAME, "w" + worlds++);
        world = LabelTextureLoader.getWorldFolder();
    }

    static void act(String... lines) {
        for (String line : lines) Main.act(line);
    }

    static void png(File folder, String name, int argb) throws IOException {
        // i % 2 is the column and i / 2 the row, so i = 3 sets pixel (1, 1).
        BufferedImage img = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < 4; i++) img.setRGB(i % 2, i / 2, argb);
        ImageIO.write(img, "png", new File(folder, name));
    }

    LabelBlockEntity server(int x, int y, int z) {
        return (LabelBlockEntity) mc.getSingleplayerServer().overworld().getBlockEntity(new BlockPos(x, y, z));
    }

    String fields(LabelBlockEntity be) {
        return be.getLabelName() + "|" + be.getImageFile() + "|" + be.getResolution();
    }

    String client(int x, int y, int z) {
        return fields((LabelBlockEntity) mc.level.getBlockEntity(new BlockPos(x, y, z)));
    }

    String shown() { // the editor's photo and resolution lines
        GuiGraphics g = new GuiGraphics();
        mc.screen.render(g, 0, 0, 0);
        // Depends on the editor drawing its strings in a fixed order, with the photo line at index
        // 3 and the resolution line at index 5.
        return g.lines.get(3) + " " + g.lines.get(5);
    }

    int pixel(String image, int res) {
        // Every test image is one colour, so pixel (0, 0) stands for the whole texture registered
        // for image at res.
        return mc.getTextureManager().getTexture(LabelTextureLoader.get(image, res)).getPixels().getPixelRGBA(0, 0);
    }

    @Test
    void loadingRegistersBlockItemEntityTabPayloadRendererAndCommands() {
        ResourceLocation label = ResourceLocation.fromNamespaceAndPath("labels_creator", "label");
        assertSame(SyneRiaMod.LABEL_BLOCK.get(), BuiltInRegistries.BLOCK.entries().get(label));
        assertSame(SyneRiaMod.LABEL_ITEM.get(), BuiltInRegistries.ITEM.entries().get(label));
        assertSame(SyneRiaMod.LABEL_BE.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.entries().get(label));
        assertEquals(List.of(new ItemStack(SyneRiaMod.LABEL_ITEM.get())), BuiltInRegistries.CREATIVE_MODE_TAB.entries()
                .get(ResourceLocation.fromNamespaceAndPath("labels_creator", "main")).getDisplayItems());
        assertTrue(RegisterPayloadHandlersEvent.TO_SERVER.containsKey(SaveLabelPacket.TYPE.id()));
        assertTrue(BlockEntityRenderers.PROVIDERS.containsKey(SyneRiaMod.LABEL_BE.get()));
        assertEquals(Set.of("labelfolder", "labelsfolder"), Main.COMMANDS.commands.keySet());
    }

    @Test
    void placingFacesTheClickedWallOrThePlayerAndHoldsAnEmptyLabel() {
        // The first action clicks the south face at z 0, so the label lands at z 1; the second
        // clicks a top face, so the label lands at y 65.
        act("place 0 64 0 south", "place 5 64 5 up");
        assertEquals(Direction.SOUTH, mc.level.getBlockState(new BlockPos(0, 64, 1)).getValue(LabelBlock.FACING));
        // The player looks north, so a label on a top face faces south, towards the player.
        assertEquals(Direction.SOUTH, mc.level.getBlockState(new BlockPos(5, 65, 5)).getValue(LabelBlock.FACING));
        assertEquals("||16", fields(server(0, 64, 1)));
        assertEquals("||16", client(0, 64, 1));
    }

    @Test
    void thePlateLiesAgainstTheWallForEachFacing() {
        BlockState state = SyneRiaMod.LABEL_BLOCK.get().defaultBlockState();
        // p is the plate's 1/16 thickness in block units, and q = 15/16 is where a plate on the
        // far side starts.
        double p = 1 / 16.0, q = 1 - p;
        assertEquals(List.of(new VoxelShape(0, 0, 0, 1, 1, p), new VoxelShape(0, 0, q, 1, 1, 1), new VoxelShape(0, 0, 0, p, 1, 1),
                new VoxelShape(q, 0, 0, 1, 1, 1)), List.of(Direction.SOUTH, Direction.NORTH, Direction.EAST, Direction.WEST).stream()
                .map(d -> state.setValue(LabelBlock.FACING, d).getShape(null, null)).toList());
    }

    @Test
    void rightClickOpensTheEditorForThatLabel() {
        act("place 0 64 0 south");
        ((LabelBlockEntity) mc.level.getBlockEntity(new BlockPos(0, 64, 1))).setLabelName("Door");
        act("use 0 64 1");
        assertInstanceOf(LabelEditorScreen.class, mc.screen);
        assertEquals("Door", ((EditBox) mc.screen.children().get(0)).getValue());
    }

    @Test
    void editorMergesBothFoldersStartsOnTheSavedChoiceAndWraps() throws IOException {
        // world holds a and b, and GLOBAL holds b, c and a text file, so the editor lists a, b and
        // c once each and skips notes.txt.
        png(world, "a.png", RED);
        png(world, "b.png", RED);
        png(GLOBAL, "b.png", RED);
        png(GLOBAL, "c.png", RED);
        Files.writeString(new File(GLOBAL, "notes.txt").toPath(), "not an image");
        act("place 0 64 0 south");
        server(0, 64, 1).apply("", "c.png", 100);
        act("use 0 64 1");
        assertEquals("c.png 32 x 32", shown()); // 100 is no choice
        // From c, the last file, next wraps to a; two steps back from a go to c and then b.
        act("click 2");
        assertEquals("a.png 32 x 32", shown());
        act("click 1", "click 1");
        assertEquals("b.png 32 x 32", shown());
        act("type " + "x".repeat(70));
        assertEquals(64, ((EditBox) mc.screen.children().get(0)).getValue().length());

        server(0, 64, 1).apply("", "a.png", 2);
        act("use 0 64 1");
        assertEquals("a.png 2 x 2", shown());
        // 2 and 1024 are the ends of the resolution list, so back from 2 wraps to 1024 and forward
        // from 1024 wraps to 2.
        act("click 3");
        assertEquals("a.png 1024 x 1024", shown());
        act("click 4");
        assertEquals("a.png 2 x 2", shown());
    }

    @Test
    void editorWithNoFilesSaysSoAndCancelChangesNothing() {
        act("place 0 64 0 south", "use 0 64 1", "click 2");
        assertEquals("(no files) 16 x 16", shown());
        // Typing changes only the box; cancel closes without sending, so both sides keep the empty
        // label.
        act("type Door", "click 6");
        assertNull(mc.screen);
        assertEquals("||16", client(0, 64, 1));
        assertEquals("||16", fields(server(0, 64, 1)));
    }

    @Test
    void saveCopiesAGlobalImageAppliesItOnBothSidesAndItSurvivesRejoining() throws IOException {
        png(GLOBAL, "a.png", RED);
        act("place 0 64 0 south", "use 0 64 1", "type Door", "click 4", "click 5");
        assertNull(mc.screen);
        assertTrue(new File(world, "a.png").isFile());
        assertEquals("Door|a.png|32", client(0, 64, 1));
        assertEquals("Door|a.png|32", fields(server(0, 64, 1)));
        // rejoin saves and reloads each block entity and rebuilds the client level, so the values
        // must come back from the saved tag.
        act("rejoin", "use 0 64 1");
        assertEquals("Door|a.png|32", client(0, 64, 1));
        assertEquals("a.png 32 x 32", shown());
    }

    @Test
    void serverAppliesASaveOnlyNearAndAtALabelClampedAndUpdatesTheClient() {
        act("place 0 64 0 south", "place 20 64 0 south");
        // The label at 20 64 1 is out of reach, 1 64 1 holds no label, and the label at 0 64 1
        // gets 4096 clamped to 1024.
        PacketDistributor.sendToServer(new SaveLabelPacket(new BlockPos(20, 64, 1), "far", "a.png", 64));
        PacketDistributor.sendToServer(new SaveLabelPacket(new BlockPos(1, 64, 1), "none", "a.png", 64));
        PacketDistributor.sendToServer(new SaveLabelPacket(new BlockPos(0, 64, 1), "near", "a.png", 4096));
        assertEquals("||16", fields(server(20, 64, 1)));
        assertEquals("near|a.png|1024", fields(server(0, 64, 1)));
        assertEquals("near|a.png|1024", client(0, 64, 1));
    }

    @Test
    void loadKeepsAMissingResolutionAndClampsAStoredOne() {
        act("place 0 64 0 south");
        LabelBlockEntity be = server(0, 64, 1);
        CompoundTag tag = new CompoundTag();
        tag.putString("LabelName", "n");
        be.loadWithComponents(tag, null);
        assertEquals("n||16", fields(be));
        tag.putInt("Resolution", 4096);
        be.loadWithComponents(tag, null);
        assertEquals("n||1024", fields(be));
    }

    @Test
    void rendersTheImageScaledAndSwappedAsOneQuadInFrontOfThePlate() throws IOException {
        png(world, "Logo.PNG", 0xFF112233);
        act("place 0 64 0 south", "place 5 64 0 east");
        server(0, 64, 1).apply("", "Logo.PNG", 8);
        server(6, 64, 0).apply("", "Logo.PNG", 8);
        String drawn = Main.render();
        // Counts are pieces minus one; both labels share one render type, whose id holds the
        // lowercased file name and ends with the resolution 8.
        assertEquals(2, drawn.split("entity_cutout_no_cull labels_creator:dynamic/logo.png_7ca27b66_8\n").length - 1, drawn);
        // 0.0645 is the plate's 0.0625 plus 0.002, so each of the four quad corners sits just in
        // front of the plate.
        assertEquals(4, drawn.split(" 0\\.0645 color").length - 1, drawn); // south: z just off the plate
        assertEquals(4, drawn.split("pos 0\\.0645 ").length - 1, drawn); // east: x just off the plate
        var image = mc.getTextureManager().getTexture(ResourceLocation.fromNamespaceAndPath("labels_creator", "dynamic/logo.png_7ca27b66_8")).getPixels();
        assertEquals(8, image.getWidth());
        // 0xFF112233 reads back as 0xFF332211 because the red and blue bytes swap; (7, 7) is the
        // far corner of the 8 x 8 image.
        assertEquals(0xFF332211, image.getPixelRGBA(7, 7));
    }

    @Test
    void drawsNothingWithoutAReadableImageInsideTheFolders() throws IOException {
        Files.writeString(new File(world, "bad.png").toPath(), "not an image");
        png(GAME, "outside.png", RED);
        // One label has no image, one names an unreadable file and one points outside the folders
        // through ../, so none may draw.
        act("place 0 64 0 south", "place 1 64 0 south", "place 2 64 0 south");
        server(1, 64, 1).apply("", "bad.png", 16);
        server(2, 64, 1).apply("", "../outside.png", 16);
        assertEquals("0 64 1: nothing drawn\n1 64 1: nothing drawn\n2 64 1: nothing drawn\n", Main.render());
    }

    @Test
    void texturesStayCachedPerFileAndResolutionUntilASaveClearsThem() throws IOException {
        png(world, "a.png", RED);
        assertEquals(BLUE, pixel("a.png", 16));
        png(world, "a.png", GREEN);
        assertEquals(BLUE, pixel("a.png", 16));
        // 4096 is clamped to 1024, which is a different cache key, so this read loads the new
        // GREEN file.
        assertEquals(GREEN, pixel("a.png", 4096));
        assertEquals("labels_creator:dynamic/a.png_1024", LabelTextureLoader.get("a.png", 4096).toString());
        // Saving in the editor clears the cache, so the next read at 16 sees GREEN.
        act("place 0 64 0 south", "use 0 64 1", "click 5");
        assertEquals(GREEN, pixel("a.png", 16));
    }

    @Test
    void folderCommandsReportTheWorldFolderOrElseTheGlobalOne() {
        world.delete();
        Main.COMMANDS.execute("labelfolder", null);
        assertTrue(world.isDirectory());
        mc.level = null;
        Main.COMMANDS.execute("labelsfolder", null);
        // Both messages are still in chat because execute is called directly and only act prints
        // and clears chat; Opened and Folder are counted alike.
        assertEquals(List.of("Folder: " + world.getAbsolutePath(), "Folder: " + GLOBAL.getAbsolutePath()),
                mc.player.chat.stream().map(m -> m.replace("Opened: ", "Folder: ")).toList());
    }

    @Test
    void joiningCopiesGlobalImagesWithoutOverwritingAndClearsTheCache() throws IOException {
        png(world, "a.png", RED);
        assertEquals(BLUE, pixel("a.png", 16));
        png(world, "a.png", GREEN);
        // a.png is in both folders, and the copy must keep the world's GREEN version.
        png(GLOBAL, "a.png", BLUE);
        png(GLOBAL, "b.png", BLUE);
        Files.writeString(new File(GLOBAL, "notes.txt").toPath(), "not an image");
        // Rejoining posts the join event again, which copies new PNGs from GLOBAL and clears the
        // cached RED texture.
        act("rejoin");
        assertEquals(GREEN, pixel("a.png", 16));
        assertTrue(new File(world, "b.png").isFile());
        assertFalse(new File(world, "notes.txt").exists());
    }
}
