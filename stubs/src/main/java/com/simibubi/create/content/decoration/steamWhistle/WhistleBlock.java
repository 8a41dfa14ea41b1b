// Stand-in for Create's WhistleBlock: a steam whistle, which stands only on a fluid tank.
package com.simibubi.create.content.decoration.steamWhistle;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class WhistleBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final Property<Boolean> WALL = Property.bool("wall");
    public static final Property<Boolean> POWERED = Property.bool("powered");

    public WhistleBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Unlike Create's WhistleBlock, there is no SIZE property here.
        builder.m_61104_(FACING, WALL, POWERED);
    }

    /** The side of its support: FACING on a wall, else down. */
    public static Direction getAttachedDirection(BlockState state) {
        return state.m_61143_(WALL) ? state.m_61143_(FACING) : Direction.DOWN;
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        if (level.f_46443_)
            return;
        if (!AllBlocks.FLUID_TANK.has(level.m_8055_(pos.m_121945_(getAttachedDirection(state))))) {
            level.m_7731_(pos, Blocks.AIR.m_49966_(), 3);
            System.out.println("the steam whistle at " + pos + " breaks off");
            return;
        }
        level.m_7731_(pos, state.m_61124_(POWERED, level.m_276867_(pos)), 2);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new WhistleBlockEntity(AllBlockEntityTypes.STEAM_WHISTLE.get(), pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return SmartBlockEntity.ticker();
    }
}
