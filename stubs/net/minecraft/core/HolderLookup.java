// Stand-in for Minecraft's HolderLookup (unused here).
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {}
}
