/*
 * Block with a horizontal facing and a heat tier from 0 to 3, where the block's light emission
 * follows the tier. It is backed by a SteamRadiatorBlockEntity that only the server ticks. Because
 * the tier is a block state and clients get no ticker, clients see tier changes only through
 * ordinary block state updates.
 */
package com.belvilix.steamworks.content;

import com.belvilix.steamworks.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.MapColor;

public class SteamRadiatorBlock extends BaseEntityBlock {
    public static final IntegerProperty HEAT_TIER = IntegerProperty.m_61631_("heat_tier", 0, 3);

    public SteamRadiatorBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283906_)
                .m_60978_(2.5f)
                .m_60953_(state -> switch (state.m_61143_(HEAT_TIER)) {
                    case 1 -> 4;
                    case 2 -> 9;
                    case 3 -> 15;
                    default -> 0;
                }));
        // The default state faces north at tier 0. Both properties must be added in m_7926_ for
        // these values to be set.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(HorizontalDirectionalBlock.f_54117_, Direction.NORTH)
                .m_61124_(HEAT_TIER, 0));
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(HorizontalDirectionalBlock.f_54117_, HEAT_TIER);
    }

    @Override public BlockState m_5573_(BlockPlaceContext ctx) {
        // Facing is taken from the placement context, and the tier stays at its default of 0.
        return this.m_49966_().m_61124_(HorizontalDirectionalBlock.f_54117_, ctx.m_8125_().m_122424_());
    }

    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SteamRadiatorBlockEntity(pos, state);
    }

    @Override public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level level, BlockState state, BlockEntityType<T> type) {
        // Client levels get no ticker. The type check ensures the cast to SteamRadiatorBlockEntity
        // only happens for the radiator's own block entity type.
        return level.f_46443_ ? null : type == ModBlockEntities.STEAM_RADIATOR.get()
                ? (tickLevel, tickPos, tickState, tickEntity) ->
                SteamRadiatorBlockEntity.serverTick(tickLevel, tickPos, tickState,
                        (SteamRadiatorBlockEntity) tickEntity)
                : null;
    }
}
