// Stand-in for Create's FluidPropagator: pipe lookups.
package com.simibubi.create.content.fluids;

import com.simibubi.create.content.fluids.pipes.FluidPipeBlock;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class FluidPropagator {
    public static FluidTransportBehaviour getPipe(Level level, BlockPos pos) {
        return BlockEntityBehaviour.get(level.m_7702_(pos), FluidTransportBehaviour.TYPE);
    }

    /** The axis of a pipe joined on exactly two opposite sides, else null. */
    public static Direction.Axis getStraightPipeAxis(BlockState state) {
        // Pumps and glass pipes give null here; Create gives their axis.
        if (!FluidPipeBlock.isPipe(state))
            return null;
        List<Direction> joined = new ArrayList<>();
        for (Direction direction : Direction.values())
            if (state.m_61143_(FluidPipeBlock.PROPERTY_BY_DIRECTION.get(direction)))
                joined.add(direction);
        return joined.size() == 2 && joined.get(0).m_122424_() == joined.get(1) ? joined.get(0).m_122434_() : null;
    }

    /** Recomputes the flows through a changed pipe; the flow simulation is not rebuilt. */
    public static void propagateChangedPipe(Level level, BlockPos pos, BlockState state) {
    }
}
