// Stand-in for Create's BlazeBurnerBlock: a burner whose heat level is its block state.
package com.simibubi.create.content.processing.burner;

import com.simibubi.create.AllBlockEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * With no ticker here, the burner never ticks; Create's burner ticks to burn its fuel.
 */
public class BlazeBurnerBlock extends Block implements EntityBlock {
    public static final Property<HeatLevel> HEAT_LEVEL = Property.ofEnum("blaze", HeatLevel.class);

    public enum HeatLevel { NONE, SMOULDERING, FADING, KINDLED, SEETHING }

    public BlazeBurnerBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(HEAT_LEVEL);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BlazeBurnerBlockEntity(AllBlockEntityTypes.HEATER.get(), pos, state);
    }
}
