/*
 * Defines a wall label: a one-pixel plate with a horizontal facing and a LabelBlockEntity.
 * Placement turns the clicked face into the facing, so the plate touches the clicked block. The
 * shape follows that facing, and using the block opens the label's editor on the client.
 */
package com.syneria.block;

import com.syneria.client.LabelEditorScreen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A 1px plate on a wall. FACING is the side the image faces; the plate lies on the opposite side
 * of the block, against the wall.
 */
public class LabelBlock extends Block implements EntityBlock {

    /**
     * Limited to the four horizontal sides; getStateForPlacement turns UP and DOWN clicks into a
     * horizontal side, so no vertical value is ever set.
     */
    public static final DirectionProperty FACING =
            DirectionProperty.create("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);

    /**
     * Each box is 1/16 thick on the side opposite its facing: SOUTH fills z 0 to 1 of 16, touching
     * the block to its north.
     */
    private static final VoxelShape SOUTH_SHAPE = Block.box(0, 0, 0, 16, 16, 1);
    private static final VoxelShape NORTH_SHAPE = Block.box(0, 0, 15, 16, 16, 16);
    private static final VoxelShape EAST_SHAPE = Block.box(0, 0, 0, 1, 16, 16);
    private static final VoxelShape WEST_SHAPE = Block.box(15, 0, 0, 16, 16, 16);

    public LabelBlock() {
        super(BlockBehaviour.Properties.of().noOcclusion());
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        Direction face = ctx.getClickedFace();
        // On a top or bottom face the label faces the player.
        if (face == Direction.UP || face == Direction.DOWN) face = ctx.getHorizontalDirection().getOpposite();
        // Clicking the south face of a block at z 0 puts this block at z 1 facing SOUTH, so
        // SOUTH_SHAPE lies against that block.
        return defaultBlockState().setValue(FACING, face);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return switch (state.getValue(FACING)) {
            case SOUTH -> SOUTH_SHAPE;
            case NORTH -> NORTH_SHAPE;
            case EAST -> EAST_SHAPE;
            default -> WEST_SHAPE;
        };
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        // The server side only returns the result; the screen opens only on the client, and only
        // if the entity at pos is a label.
        if (level.isClientSide && level.getBlockEntity(pos) instanceof LabelBlockEntity te) {
            LabelEditorScreen.open(te);
        }
        // sidedSuccess gives SUCCESS on the client and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LabelBlockEntity(pos, state);
    }
}
