// Stand-in for Minecraft's Player: at 0.5 64 0.5, facing north; keeps its chat.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Player {
    private final Level level;
    public final List<String> chat = new ArrayList<>();

    public Player(Level level) { this.level = level; }
    public Level level() { return level; }
    /**
     * Fixed value in this stub, whereas Minecraft derives the direction from the player's yaw.
     */
    public Direction getDirection() { return Direction.NORTH; }
    public double distanceToSqr(double x, double y, double z) { return (x - 0.5) * (x - 0.5) + (y - 64) * (y - 64) + (z - 0.5) * (z - 0.5); }
    public void displayClientMessage(Component message, boolean overlay) { chat.add(message.getString()); }
}
