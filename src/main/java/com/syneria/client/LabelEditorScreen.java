/*
 * Client screen for editing one label block: it reads the block entity's name, image and
 * resolution, lets the player type a name and step through the image files and a fixed list of
 * resolutions, and on Save applies the values locally and sends them to the server. The chosen
 * state lives in photos, photoIndex and resIndex; init builds it from the block entity, the
 * buttons change it, and render only reads it. openLabelsFolder is static so the chat commands can
 * call it without a screen.
 */
package com.syneria.client;

import com.syneria.block.LabelBlockEntity;
import com.syneria.network.SaveLabelPacket;

import java.awt.Desktop;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.PacketDistributor;

@OnlyIn(Dist.CLIENT)
public class LabelEditorScreen extends Screen {

    // resolutions available for the cycle button (squares)
    private static final int[] RES = buildRes();
    /**
     * Produces 2, 4, 8 and then doubles from 16 up to 1024, ten entries in all; index 3 matches
     * the block entity's default of 16 and index 4 is 32.
     */
    private static int[] buildRes() {
        List<Integer> r = new ArrayList<>();
        r.add(2); r.add(4); r.add(8);
        for (int v = 16; v <= 1024; v *= 2) r.add(v);
        return r.stream().mapToInt(Integer::intValue).toArray();
    }

    private final LabelBlockEntity te;
    private EditBox nameField;
    private List<String> photos;
    private int photoIndex;
    private int resIndex;

    public LabelEditorScreen(LabelBlockEntity te) {
        super(Component.literal("Label Editor"));
        this.te = te;
    }

    public static void open(LabelBlockEntity te) {
        Minecraft.getInstance().setScreen(new LabelEditorScreen(te));
    }

    @Override
    protected void init() {
        photos = LabelTextureLoader.listImageFiles();

        // initial photo = the one saved in the block (if present)
        photoIndex = 0;
        if (te.getImageFile() != null && !te.getImageFile().isEmpty()) {
            // If the saved file is no longer among the listed files, the index stays 0, so saving
            // without changes stores the first file instead.
            int idx = photos.indexOf(te.getImageFile());
            if (idx >= 0) photoIndex = idx;
        }
        // initial resolution = the saved one (if present)
        resIndex = 4; // 32x32 when the saved value is not in the list
        for (int i = 0; i < RES.length; i++) {
            if (RES[i] == te.getResolution()) { resIndex = i; break; }
        }

        int cx = width / 2;
        int cy = height / 2;

        nameField = new EditBox(font, cx - 100, cy - 55, 200, 20, Component.literal("Name"));
        nameField.setMaxLength(64);
        nameField.setValue(te.getLabelName() == null ? "" : te.getLabelName());
        addRenderableWidget(nameField);

        // photo cycler: [<]  NAME  [>]
        addRenderableWidget(Button.builder(Component.literal("<"), b -> {
            // Steps back with wraparound: with 5 files, index 0 becomes (0 - 1 + 5) % 5 = 4. The
            // empty check avoids a modulo by zero.
            if (!photos.isEmpty()) photoIndex = (photoIndex - 1 + photos.size()) % photos.size();
        }).bounds(cx - 110, cy - 15, 20, 20).build());
        addRenderableWidget(Button.builder(Component.literal(">"), b -> {
            if (!photos.isEmpty()) photoIndex = (photoIndex + 1) % photos.size();
        }).bounds(cx + 90, cy - 15, 20, 20).build());

        // resolution cycler: [<]  NxN  [>]
        addRenderableWidget(Button.builder(Component.literal("<"), b ->
                resIndex = (resIndex - 1 + RES.length) % RES.length)
                .bounds(cx - 110, cy + 25, 20, 20).build());
        addRenderableWidget(Button.builder(Component.literal(">"), b ->
                resIndex = (resIndex + 1) % RES.length)
                .bounds(cx + 90, cy + 25, 20, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Save"), b -> save())
                .bounds(cx - 100, cy + 55, 95, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Cancel"), b -> onClose())
                .bounds(cx + 5, cy + 55, 95, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Open Folder"), b ->
                openLabelsFolder())
                .bounds(cx - 100, cy + 80, 200, 20).build());
    }

    // Opens the labels folder in the system file explorer.
    public static void openLabelsFolder() {
        File folder = LabelTextureLoader.getLabelsFolder();
        // Creating the folder first gives the opener a path that exists, unless mkdirs fails.
        if (!folder.exists()) folder.mkdirs();
        String path = folder.getAbsolutePath();
        Minecraft mc = Minecraft.getInstance();
        boolean opened = false;
        try {
            // method 1: OS-native opener
            String os = System.getProperty("os.name").toLowerCase();
            ProcessBuilder pb;
            if (os.contains("win")) {
                // The empty string fills the window-title slot of start, so the path is not taken
                // as the title.
                pb = new ProcessBuilder("cmd", "/c", "start", "", path);
            } else if (os.contains("mac")) {
                pb = new ProcessBuilder("open", path);
            } else {
                pb = new ProcessBuilder("xdg-open", path);
            }
            pb.redirectErrorStream(true);
            pb.start();
            // Here opened only means the process launched; an opener that then exits with an error
            // still counts as opened.
            opened = true;
        } catch (Exception e1) {
            try {
                // method 2: AWT java fallback
                if (Desktop.isDesktopSupported()) {
                    Desktop desktop = Desktop.getDesktop();
                    if (desktop.isSupported(Desktop.Action.OPEN)) {
                        desktop.open(folder);
                        opened = true;
                    }
                }
            } catch (Exception ignored) {}
        }

        // Without a player, such as on the title screen, no message is shown; otherwise chat shows
        // the path, prefixed with Opened or Folder depending on the outcome.
        if (mc.player != null) {
            mc.player.displayClientMessage(Component.literal(
                    opened ? "Opened: " + path : "Folder: " + path), false);
        }
    }

    private void save() {
        String name = nameField.getValue();
        String photo = photos.isEmpty() ? "" : photos.get(photoIndex);
        int res = RES[resIndex];
        // per-world: make sure the photo is in the current world's folder
        LabelTextureLoader.ensureInWorldFolder(photo);
        // On the client, apply only updates this local copy because its server-side block update
        // branch is skipped; the packet below carries the values to the server.
        te.apply(name, photo, res);
        LabelTextureLoader.clearCache();
        PacketDistributor.sendToServer(new SaveLabelPacket(te.getBlockPos(), name, photo, res));
        onClose();
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first and super.render last, so the buttons and the name field
        // appear over the text.
        this.renderBackground(g, mouseX, mouseY, partialTick);
        int cx = width / 2;
        int cy = height / 2;

        g.drawCenteredString(font, "Label Editor", cx, cy - 90, 0xFFFFFF);
        g.drawString(font, "NAME:", cx - 100, cy - 68, 0xA0A0A0, false);

        g.drawString(font, "PHOTO:", cx - 100, cy - 22, 0xA0A0A0, false);
        String photoName = photos.isEmpty() ? "(no files)" : photos.get(photoIndex);
        // Names longer than 22 characters keep their first 19 plus "...", so a 30-character name
        // is shown as 22 characters.
        if (photoName.length() > 22) photoName = photoName.substring(0, 19) + "...";
        g.drawCenteredString(font, photoName, cx, cy - 5,
                photos.isEmpty() ? 0xFF5555 : 0xFFFF55);

        g.drawString(font, "RESOLUTION:", cx - 100, cy + 18, 0xA0A0A0, false);
        g.drawCenteredString(font, RES[resIndex] + " x " + RES[resIndex],
                cx, cy + 35, 0xFFFF55);

        g.drawCenteredString(font, "Folder: .minecraft/uploadcustomlabels", cx, cy + 110, 0x808080);
        g.drawCenteredString(font, "Cmd: /labelfolder", cx, cy + 122, 0x606060);

        super.render(g, mouseX, mouseY, partialTick);
    }

    /**
     * Returning false keeps the game running while the editor is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }
}
