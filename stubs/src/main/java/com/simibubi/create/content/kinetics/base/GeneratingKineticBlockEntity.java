// Stand-in for Create's GeneratingKineticBlockEntity: a kinetic source turning at the speed it
// generates. Create's kinetic network is not rebuilt: the source turns by itself.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class GeneratingKineticBlockEntity extends KineticBlockEntity {
    public GeneratingKineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public float getGeneratedSpeed() {
        return 0;
    }

    public void updateGeneratedRotation() {
        speed = getGeneratedSpeed();
        notifyUpdate();
    }
}
