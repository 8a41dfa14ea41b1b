// Stand-in for Create's FluidPipeBlock: a pipe with a boolean property for each joined side.
package com.simibubi.create.content.fluids.pipes;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

public class FluidPipeBlock extends Block implements EntityBlock {
    public static final Map<Direction, Property<Boolean>> PROPERTY_BY_DIRECTION = new EnumMap<>(Direction.class);

    static {
        for (Direction direction : Direction.values())
            PROPERTY_BY_DIRECTION.put(direction, Property.bool(direction.name().toLowerCase(Locale.ROOT)));
    }

    public FluidPipeBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Only the six side flags are added; Create's pipe also has a waterlogged property.
        PROPERTY_BY_DIRECTION.values().forEach(builder::m_61104_);
    }

    public static boolean isPipe(BlockState state) {
        return state.m_60734_() instanceof FluidPipeBlock;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new FluidPipeBlockEntity(AllBlockEntityTypes.FLUID_PIPE.get(), pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return SmartBlockEntity.ticker();
    }
}
