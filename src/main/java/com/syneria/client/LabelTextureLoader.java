/*
 * Finds label images in a per-world images folder or in a shared folder under the game directory,
 * and turns a chosen image into a square texture. Every lookup tries the world folder first and
 * falls back to the shared folder. syncGlobalToWorld and ensureInWorldFolder copy shared images
 * into the world folder when no copy is there yet. get reads, scales and uploads an image once per
 * name and resolution, registers it with the texture manager, and keeps the location in a static
 * concurrent map until clearCache empties it.
 */
package com.syneria.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class LabelTextureLoader {
    /**
     * Keys are the trimmed file name, a "|" and the clamped resolution, for example "logo.png|64".
     * Values are the registered texture locations.
     */
    private static final Map<String, ResourceLocation> CACHE = new ConcurrentHashMap<>();

    private static File globalFolder;

    /**
     * The path is built from the game directory on the first call only, so later calls return the
     * same File.
     */
    public static File getGlobalFolder() {
        if (globalFolder == null) {
            globalFolder = new File(Minecraft.getInstance().gameDirectory, "uploadcustomlabels");
            if (!globalFolder.exists()) globalFolder.mkdirs();
        }
        return globalFolder;
    }

    /**
     * Returns null when no level is loaded, when no server is reachable from the client, or when
     * any step throws. The integrated server is tried before the level's server. The result is
     * <world root>/labels_creator/images, created if it is missing.
     */
    public static File getWorldFolder() {
        try {
            Minecraft mc = Minecraft.getInstance();
            File root;
            if (mc.level != null && mc.getSingleplayerServer() != null) {
                root = mc.getSingleplayerServer().getWorldPath(LevelResource.ROOT).toFile();
            } else if (mc.level != null && mc.level.getServer() != null) {
                root = mc.level.getServer().getWorldPath(LevelResource.ROOT).toFile();
            } else {
                return null;
            }
            File dir = new File(new File(root, "labels_creator"), "images");
            if (!dir.exists()) dir.mkdirs();
            return dir;
        } catch (Exception e) {
            return null;
        }
    }

    public static File getLabelsFolder() {
        File w = getWorldFolder();
        return w != null ? w : getGlobalFolder();
    }

    /**
     * Outside a world this does nothing. It copies each shared image whose name is not yet in the
     * world folder and keeps file attributes. It never overwrites a world file, and a failed copy
     * only skips that file.
     */
    public static void syncGlobalToWorld() {
        File world = getWorldFolder();
        File global = getGlobalFolder();
        if (world == null || global == null || !global.isDirectory()) return;
        File[] files = global.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (!f.isFile()) continue;
            String n = f.getName().toLowerCase();
            // The extension test runs on the lowercased name, so "A.PNG" counts as an image.
            if (n.endsWith(".png") || n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".gif") || n.endsWith(".bmp")) {
                File dst = new File(world, f.getName());
                if (!dst.exists()) {
                    try {
                        Files.copy(f.toPath(), dst.toPath(), StandardCopyOption.COPY_ATTRIBUTES);
                    } catch (IOException ignored) {}
                }
            }
        }
    }

    /**
     * Copies one named image only when the world folder has no regular file by that name. Names
     * that resolve outside either folder are ignored.
     */
    public static void ensureInWorldFolder(String fileName) {
        if (fileName == null || fileName.isEmpty()) return;
        File world = getWorldFolder();
        if (world == null) return;
        File dst = fileInFolder(world, fileName);
        if (dst == null || dst.isFile()) return;
        File src = fileInFolder(getGlobalFolder(), fileName);
        if (src == null || !src.isFile()) return;
        try {
            Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ignored) {}
    }

    /**
     * World names go in first and shared names are added only if absent, so a name found in both
     * folders appears once. The list is then sorted.
     */
    public static List<String> listImageFiles() {
        List<String> out = new ArrayList<>();
        File world = getWorldFolder();
        if (world != null) addImages(world, out);
        File global = getGlobalFolder();
        if (global != null) {
            for (String n : listImagesOnly(global)) {
                if (!out.contains(n)) out.add(n);
            }
        }
        Collections.sort(out);
        return out;
    }

    private static List<String> listImagesOnly(File folder) {
        List<String> out = new ArrayList<>();
        addImages(folder, out);
        return out;
    }

    private static void addImages(File folder, List<String> out) {
        File[] files = folder.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (!f.isFile()) continue;
            String n = f.getName().toLowerCase();
            if (n.endsWith(".png") || n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".gif") || n.endsWith(".bmp")) {
                // Keeps a name from being added twice when the list already holds names from
                // another folder.
                if (!out.contains(f.getName())) out.add(f.getName());
            }
        }
    }

    /**
     * A world file wins over a shared file with the same name. The method returns null for a null
     * or empty name, or when neither folder holds a regular file.
     */
    public static File resolveImageFile(String fileName) {
        if (fileName == null || fileName.isEmpty()) return null;
        File world = getWorldFolder();
        if (world != null) {
            File f = fileInFolder(world, fileName);
            if (f != null && f.isFile()) return f;
        }
        File g = fileInFolder(getGlobalFolder(), fileName);
        if (g != null && g.isFile()) return g;
        return null;
    }

    /**
     * Returns null when the canonical path of folder/fileName does not start with the folder's
     * canonical path plus a separator. For example, "../x.png" is rejected. A canonicalization
     * error also gives null.
     */
    private static File fileInFolder(File folder, String fileName) {
        try {
            File f = new File(folder, fileName);
            String base = folder.getCanonicalPath() + File.separator;
            if (!f.getCanonicalPath().startsWith(base)) return null;
            return f;
        } catch (IOException e) {
            return null;
        }
    }

    public static ResourceLocation get(String fileName, int resolution) {
        if (fileName == null || fileName.trim().isEmpty()) return null;
        fileName = fileName.trim();
        // The resolution is clamped, so 0 becomes 2 and 4096 becomes 1024. The clamped value goes
        // into the key, which means 0, 1 and 2 share one entry.
        if (resolution < 2) resolution = 2;
        if (resolution > 1024) resolution = 1024;

        String key = fileName + "|" + resolution;
        // A hit returns the stored location without reading the disk. Failures are never cached,
        // so the next call tries again.
        if (CACHE.containsKey(key)) return CACHE.get(key);

        NativeImage ni = null;
        DynamicTexture dyn = null;
        try {
            File file = resolveImageFile(fileName);
            if (file == null || !file.isFile()) return null;

            BufferedImage src = ImageIO.read(file);
            // ImageIO.read gives null for a format it cannot decode, and that case returns null
            // here without caching.
            if (src == null) return null;

            // Drawing into a square ignores the aspect ratio. A 200×100 image at resolution 64 is
            // stretched to 64×64.
            BufferedImage scaled = new BufferedImage(resolution, resolution, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = scaled.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(src, 0, 0, resolution, resolution, null);
            g.dispose();

            ni = new NativeImage(resolution, resolution, false);
            for (int y = 0; y < resolution; y++) {
                for (int x = 0; x < resolution; x++) {
                    int argb = scaled.getRGB(x, y);
                    int a = (argb >> 24) & 0xFF;
                    int r = (argb >> 16) & 0xFF;
                    int gr = (argb >> 8) & 0xFF;
                    int b = argb & 0xFF;
                    // Swaps the red and blue bytes to produce the ABGR order that setPixelRGBA
                    // takes. For example, 0xFF112233 gives a=FF, r=11, gr=22, b=33, which becomes
                    // 0xFF332211.
                    int abgr = (a << 24) | (b << 16) | (gr << 8) | r;
                    ni.setPixelRGBA(x, y, abgr);
                }
            }

            // From here the texture holds ni.
            dyn = new DynamicTexture(ni);
            // Lowercases the name and replaces characters outside this set with underscores before
            // building the resource path. A name that this changes also gets its hash, so that
            // "a b.png" and "a_b.png", or "Logo.png" and "logo.png", keep apart.
            String safe = fileName.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9._-]", "_");
            // "Logo.png" lowercases to "logo.png", which differs from the input, so "_" and a hex
            // hash are appended. "logo.png" already matches and gets no suffix.
            if (!safe.equals(fileName)) safe += "_" + Integer.toHexString(fileName.hashCode());
            // Gives a path such as "dynamic/logo.png_64", so each resolution of an image gets its
            // own texture.
            ResourceLocation loc = ResourceLocation.fromNamespaceAndPath("labels_creator",
                "dynamic/" + safe + "_" + resolution);
            Minecraft.getInstance().getTextureManager().register(loc, dyn);
            CACHE.put(key, loc);
            return loc;
        } catch (Exception e) {
            // Frees the image, or the texture holding it, made before the failure.
            if (dyn != null) dyn.close();
            else if (ni != null) ni.close();
            return null;
        }
    }

    /**
     * Only forgets the stored locations. The next get for a key builds and registers a new texture
     * under the same location.
     */
    public static void clearCache() {
        CACHE.clear();
    }
}
