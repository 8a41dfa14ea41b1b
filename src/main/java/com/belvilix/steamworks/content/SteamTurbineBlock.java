/*
 * Defines a Create directional kinetic block whose rotation axis and shaft faces follow the axis
 * of FACING. Placement and neighbour changes on the server side call m_186460_ with this block and
 * 1. m_213897_ then has the SteamTurbineBlockEntity refresh its input and passes the block on that
 * input side to Create's FluidPropagator, so the attached pipe network is re-evaluated. The block
 * entity's tick is returned as the ticker for the STEAM_TURBINE type.
 */
package com.belvilix.steamworks.content;

import com.belvilix.steamworks.registry.ModBlockEntities;
import com.simibubi.create.content.fluids.FluidPropagator;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

import org.jetbrains.annotations.Nullable;

public final class SteamTurbineBlock extends DirectionalKineticBlock implements IBE<SteamTurbineBlockEntity> {
    public SteamTurbineBlock() { super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60978_(3.0f)); }

    @Override public Direction.Axis getRotationAxis(BlockState state) { return state.m_61143_(FACING).m_122434_(); }
    /**
     * Shafts sit on both faces along the facing axis; for example, facing north gives shafts to
     * north and south.
     */
    @Override public boolean hasShaftTowards(LevelReader level, BlockPos pos, BlockState state, Direction direction) {
        return direction.m_122434_() == state.m_61143_(FACING).m_122434_();
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new SteamTurbineBlockEntity(pos, state); }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // Only the side where f_46443_ is false makes this call.
        if (!level.f_46443_) level.m_186460_(pos, this, 1);
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        super.m_6861_(state, level, pos, neighborBlock, neighborPos, movedByPiston);
        if (!level.f_46443_) level.m_186460_(pos, this, 1);
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Nothing happens unless the block entity at pos is a turbine.
        if (level.m_7702_(pos) instanceof SteamTurbineBlockEntity turbine) {
            // The input must be refreshed before it is read, so that the propagation below targets
            // the current input side.
            turbine.refreshInput();
            Direction input = turbine.getInputDirection();
            // With no input side there is no pipe to notify.
            if (input != null) {
                BlockPos adjacentPos = pos.m_121945_(input);
                FluidPropagator.propagateChangedPipe(level, adjacentPos, level.m_8055_(adjacentPos));
            }
        }
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Unlike SteamTankBlock, this block does not check f_46443_, so the ticker is returned on
        // both sides.
        return type == ModBlockEntities.STEAM_TURBINE.get() ? (l, p, s, be) -> ((SteamTurbineBlockEntity) be).tick() : null;
    }

    @Override public Class<SteamTurbineBlockEntity> getBlockEntityClass() { return SteamTurbineBlockEntity.class; }
    @Override public BlockEntityType<? extends SteamTurbineBlockEntity> getBlockEntityType() { return ModBlockEntities.STEAM_TURBINE.get(); }
}
