// Stand-in for Create's BlockEntityBehaviour: one part of a SmartBlockEntity.
package com.simibubi.create.foundation.blockEntity.behaviour;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class BlockEntityBehaviour {
    public final SmartBlockEntity blockEntity;

    protected BlockEntityBehaviour(SmartBlockEntity blockEntity) {
        this.blockEntity = blockEntity;
    }

    public abstract BehaviourType<?> getType();

    public void initialize() {
    }

    public void tick() {
    }

    public void write(CompoundTag tag, boolean clientPacket) {
    }

    public void read(CompoundTag tag, boolean clientPacket) {
    }

    public Level getWorld() {
        return blockEntity.m_58904_();
    }

    public BlockPos getPos() {
        return blockEntity.m_58899_();
    }

    public static <T extends BlockEntityBehaviour> T get(BlockEntity blockEntity, BehaviourType<T> type) {
        return blockEntity instanceof SmartBlockEntity smart ? smart.getBehaviour(type) : null;
    }
}
