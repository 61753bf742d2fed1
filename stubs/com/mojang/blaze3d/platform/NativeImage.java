// Stand-in for Blaze3D's NativeImage, red in the low byte.
package com.mojang.blaze3d.platform;

public class NativeImage {
    private final int width;
    private int[] pixels;

    /**
     * useCalloc is ignored; the real class uses it to pick zeroed memory.
     */
    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.pixels = new int[width * height];
    }

    public int getWidth() { return width; }
    public int getPixelRGBA(int x, int y) { return pixels[y * width + x]; }
    public void setPixelRGBA(int x, int y, int abgr) { pixels[y * width + x] = abgr; }
    public void close() { pixels = null; }
}
