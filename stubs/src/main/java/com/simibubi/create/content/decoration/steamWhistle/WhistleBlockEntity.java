// Stand-in for Create's WhistleBlockEntity: on the client, a powered whistle sounds while its
// source tank's boiler is active.
package com.simibubi.create.content.decoration.steamWhistle;

import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.lang.ref.WeakReference;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class WhistleBlockEntity extends SmartBlockEntity {
    private static final SoundEvent WHISTLE = new SoundEvent("create:whistle");

    public WeakReference<FluidTankBlockEntity> source = new WeakReference<>(null);

    public WhistleBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    }

    public FluidTankBlockEntity getTank() {
        return source == null ? null : source.get();
    }

    @Override
    public void tick() {
        super.tick();
        FluidTankBlockEntity tank = getTank();
        // This sounds every tick at pitch 1, while Create keeps one looping sound pitched by size.
        if (f_58857_ != null && f_58857_.f_46443_ && m_58900_().m_61143_(WhistleBlock.POWERED) && tank != null && tank.boiler.isActive())
            f_58857_.m_5594_(null, f_58858_, WHISTLE, SoundSource.BLOCKS, 1, 1);
    }
}
