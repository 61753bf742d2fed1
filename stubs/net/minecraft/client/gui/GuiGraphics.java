// Stand-in for Minecraft's GuiGraphics: keeps the strings drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<String> lines = new ArrayList<>();

    /**
     * Records the text only; the real method draws it at x, y.
     */
    public void drawString(Font font, String text, int x, int y, int color, boolean shadow) { lines.add(text); }
    public void drawCenteredString(Font font, String text, int x, int y, int color) { lines.add(text); }
}
