// Stand-in for Create's FluidValveBlock: a pipe valve along an axis, open when ENABLED.
package com.simibubi.create.content.fluids.pipes.valve;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

public class FluidValveBlock extends Block {
    public static final Property<Direction.Axis> AXIS = Property.ofEnum("axis", Direction.Axis.class);
    public static final Property<Boolean> ENABLED = Property.bool("enabled");

    public FluidValveBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AXIS, ENABLED);
    }

    public static Direction.Axis getPipeAxis(BlockState state) {
        // The axis is stored directly here; Create derives it from the valve's facing.
        return state.m_61143_(AXIS);
    }
}
