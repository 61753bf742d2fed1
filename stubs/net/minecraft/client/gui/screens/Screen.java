// Stand-in for Minecraft's Screen: render lists its widgets numbered.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<Object> widgets = new ArrayList<>();

    /**
     * The title is dropped here; the real Screen keeps it.
     */
    protected Screen(Component title) {}

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
    }

    protected void init() {}
    public List<Object> children() { return widgets; }

    protected <T> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void onClose() { minecraft.setScreen(null); }
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Writes each widget's text with its index; the real render draws the renderables instead.
        for (int i = 0; i < widgets.size(); i++) graphics.lines.add("[" + i + "] " + widgets.get(i));
    }

    public boolean isPauseScreen() { return true; }
}
