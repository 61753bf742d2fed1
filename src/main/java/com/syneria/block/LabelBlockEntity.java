/*
 * Holds a label's name, image file name and square resolution for one placed block, persists them
 * in NBT and mirrors them to clients. Changes go through apply, which normalises the values, marks
 * the block dirty and, on the server, sends a block update whose packet carries the full saved
 * tag.
 */
package com.syneria.block;

import com.syneria.SyneRiaMod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class LabelBlockEntity extends BlockEntity {

    private String labelName = "";
    private String imageFile = "";
    private int resolution = 16;

    public LabelBlockEntity(BlockPos pos, BlockState state) {
        super(SyneRiaMod.LABEL_BE.get(), pos, state);
    }

    public String getLabelName() { return labelName; }
    public String getImageFile() { return imageFile; }
    public int getResolution() { return resolution; }

    public void setLabelName(String n) { this.labelName = n == null ? "" : n; }
    public void setImageFile(String f) { this.imageFile = f == null ? "" : f; }
    /**
     * Clamps to the range 2 to 1024, so 0 becomes 2 and 2000 becomes 1024; values in between are
     * kept even when they are not powers of two.
     */
    public void setResolution(int r) { this.resolution = Math.max(2, Math.min(1024, r)); }

    public void apply(String name, String image, int res) {
        setLabelName(name);
        setImageFile(image);
        setResolution(res);
        // setChanged marks the block entity for saving; without it the new values may not be
        // written out with the chunk.
        setChanged();
        // Only the server side sends a block update. UPDATE_ALL both notifies neighbours and sends
        // the change to clients.
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putString("LabelName", labelName);
        tag.putString("ImageFile", imageFile);
        tag.putInt("Resolution", resolution);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // getString yields an empty string for a missing key, so these fields never become null.
        labelName = tag.getString("LabelName");
        imageFile = tag.getString("ImageFile");
        // A missing key leaves the current value, which is 16 on a fresh entity; a stored value
        // goes through the same clamp.
        if (tag.contains("Resolution")) setResolution(tag.getInt("Resolution"));
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Returns the same tags that saveAdditional writes, so both the initial chunk data and
        // each packet built by create carry all three fields.
        return saveWithoutMetadata(registries);
    }

    @Override
    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
