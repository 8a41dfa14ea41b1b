// Stand-in for Create's BlockEntityBehaviourEvent: lets other mods attach behaviours to a SmartBlockEntity.
package com.simibubi.create.api.event;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.GenericEvent;

public class BlockEntityBehaviourEvent<T extends SmartBlockEntity> extends GenericEvent<T> {
    private final T blockEntity;

    @SuppressWarnings("unchecked")
    public BlockEntityBehaviourEvent(T blockEntity) {
        super((Class<T>) blockEntity.getClass());
        this.blockEntity = blockEntity;
    }

    public T getBlockEntity() {
        return blockEntity;
    }

    public BlockState getBlockState() {
        return blockEntity.m_58900_();
    }

    public void attach(BlockEntityBehaviour behaviour) {
        blockEntity.attachBehaviour(behaviour);
    }
}
