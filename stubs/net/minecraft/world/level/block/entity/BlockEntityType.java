// Stand-in for Minecraft's BlockEntityType.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public record BlockEntityType<T extends BlockEntity>(BlockEntitySupplier<? extends T> factory) {
    public BlockEntityType<T> build(Object dataType) { return this; }

    public interface BlockEntitySupplier<T extends BlockEntity> { T create(BlockPos pos, BlockState state); }

    public static final class Builder {
        /**
         * Blocks are ignored here, so validity isn't checked as Minecraft does.
         */
        public static <T extends BlockEntity> BlockEntityType<T> of(BlockEntitySupplier<? extends T> factory, Block... blocks) {
            return new BlockEntityType<>(factory);
        }
    }
}
