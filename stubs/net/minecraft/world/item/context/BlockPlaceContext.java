// Stand-in for Minecraft's BlockPlaceContext.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public record BlockPlaceContext(Level getLevel, Player getPlayer, BlockPos clickedBlock, Direction getClickedFace) {
    /**
     * Always offsets, but Minecraft keeps a replaceable clicked block.
     */
    public BlockPos getClickedPos() { return clickedBlock.relative(getClickedFace); }
    public Direction getHorizontalDirection() { return getPlayer.getDirection(); }
}
