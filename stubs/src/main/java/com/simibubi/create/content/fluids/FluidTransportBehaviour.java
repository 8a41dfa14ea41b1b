// Stand-in for Create's FluidTransportBehaviour: the connections of a pipe-like block entity.
// Create's pump-driven flow simulation is not rebuilt; pressure and flow are set from outside.
package com.simibubi.create.content.fluids;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class FluidTransportBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<FluidTransportBehaviour> TYPE = new BehaviourType<>();

    private final Map<Direction, PipeConnection> connections = new EnumMap<>(Direction.class);

    protected FluidTransportBehaviour(SmartBlockEntity blockEntity) {
        super(blockEntity);
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }

    public abstract boolean canHaveFlowToward(BlockState state, Direction direction);

    /** The connection on that side, or null where the block cannot connect. */
    public PipeConnection getConnection(Direction side) {
        if (!canHaveFlowToward(blockEntity.m_58900_(), side))
            return null;
        return connections.computeIfAbsent(side, ignored -> new PipeConnection());
    }

    /** Keeps the flows around a changed pipe; the flow simulation is not rebuilt. */
    public static void cacheFlows(Level level, BlockPos pos) {
    }

    /** Restores the flows kept by cacheFlows; the flow simulation is not rebuilt. */
    public static void loadFlows(Level level, BlockPos pos) {
    }
}
