// Stand-in for Minecraft's integrated server.
package net.minecraft.server;

import java.nio.file.Path;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldFolder;
    private final Level overworld = new Level(false, this);
    public ServerPlayer player;

    public MinecraftServer(Path worldFolder) { this.worldFolder = worldFolder; }
    /**
     * Not normalized, unlike Minecraft, so ROOT keeps a trailing dot.
     */
    public Path getWorldPath(LevelResource resource) { return worldFolder.resolve(resource.id()); }
    public Level overworld() { return overworld; }
}
