// Stand-in for Minecraft's EditBox.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox {
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {}
    /**
     * Unlike the real EditBox, this does not cut a current value that is longer than the new
     * limit.
     */
    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }
    public void setValue(String text) { value = text.length() > maxLength ? text.substring(0, maxLength) : text; }
    public String getValue() { return value; }

    @Override
    public String toString() { return "EditBox [" + value + "]"; }
}
