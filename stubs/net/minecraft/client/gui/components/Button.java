// Stand-in for Minecraft's Button, its own builder.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record Button(Component message, OnPress pressed) {
    public static Button builder(Component message, OnPress onPress) { return new Button(message, onPress); }
    /**
     * Ignored here; the real Builder uses it for position and size.
     */
    public Button bounds(int x, int y, int width, int height) { return this; }
    public Button build() { return this; }
    public void onPress() { pressed.onPress(this); }

    @Override
    public String toString() { return "Button " + message.getString(); }

    public interface OnPress { void onPress(Button button); }
}
