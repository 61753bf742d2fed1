// Stand-in for Minecraft's DynamicTexture.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public record DynamicTexture(NativeImage getPixels) {
    /**
     * Only closes the image, whereas Minecraft's close also releases the texture's GPU id.
     */
    public void close() { getPixels.close(); }
}
