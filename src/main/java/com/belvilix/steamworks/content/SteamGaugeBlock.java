/*
 * Gauge block of either the pressure or temperature kind, with a facing property. On placement it
 * lines its facing up with a nearby straight pipe or with another gauge. It creates a gauge block
 * entity carrying its kind, and supplies a ticker that drives that entity except when the level's
 * f_46443_ flag is set.
 */
package com.belvilix.steamworks.content;

import com.simibubi.create.content.fluids.FluidPropagator;
import com.simibubi.create.content.fluids.pipes.FluidPipeBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;

public class SteamGaugeBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;

    public enum Kind {
        PRESSURE,
        TEMPERATURE
    }

    /**
     * Passed to every block entity this block creates, so one block class serves both gauge types.
     */
    private final Kind kind;

    public SteamGaugeBlock(Kind kind) {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283906_)
                .m_60978_(1.5F));
        this.kind = kind;
        // Defaults to NORTH before placement logic picks a facing.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Starts from the axis of the context's direction, then scans the six neighbours in
        // Direction.values() order; the first pipe or gauge found ends the scan. A pipe supplies
        // its straight axis when it has one and otherwise leaves the starting axis; a gauge
        // supplies the axis of its facing.
        Direction.Axis axis = context.m_43719_().m_122434_();
        for (Direction direction : Direction.values()) {
            BlockState neighbor = context.m_43725_().m_8055_(context.m_8083_().m_121945_(direction));
            if (FluidPipeBlock.isPipe(neighbor)) {
                Direction.Axis pipeAxis = FluidPropagator.getStraightPipeAxis(neighbor);
                if (pipeAxis != null)
                    axis = pipeAxis;
                break;
            }
            if (neighbor.m_60734_() instanceof SteamGaugeBlock) {
                axis = neighbor.m_61143_(FACING).m_122434_();
                break;
            }
        }

        // The context direction is kept when it lies on the chosen axis; otherwise the direction
        // built from POSITIVE and that axis is used. Example: a context direction of UP beside a
        // pipe running along X takes the second branch.
        Direction facing = context.m_43719_().m_122434_() == axis ? context.m_43719_()
                : Direction.m_122390_(Direction.AxisDirection.POSITIVE, axis);
        return m_49966_().m_61124_(FACING, facing);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SteamGaugeBlockEntity(pos, state, kind);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // The cast relies on this block's entities always being SteamGaugeBlockEntity, which holds
        // because m_142194_ only creates that type.
        return level.f_46443_ ? null
                : (lvl, pos, st, be) -> SteamGaugeBlockEntity.tick(lvl, pos, st, (SteamGaugeBlockEntity) be);
    }
}
