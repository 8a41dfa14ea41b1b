/*
 * Declares a heater block whose only block-state property is Create's blaze-burner HEAT_LEVEL,
 * which starts at NONE and also sets how much light the block gives off. Each placed block gets a
 * SteamBasinHeaterBlockEntity, and the ticker passes the periodic work to
 * SteamBasinHeaterBlockEntity.serverTick, which writes HEAT_LEVEL back into this block's state;
 * the block itself only holds and displays that value.
 */
package com.belvilix.steamworks.content;

import com.belvilix.steamworks.registry.ModBlockEntities;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;

import net.minecraft.core.BlockPos;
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

/**
 * Blaze-burner-styled heater. Consumes steam and exports a burner heat level
 * that Create resolves for the basin above.
 */
public class SteamBasinHeaterBlock extends BaseEntityBlock {
    public SteamBasinHeaterBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60978_(2.5f)
                .m_60999_()
                // Mimic Create's blaze-burner light curve.
                .m_60953_(state -> switch (state.m_61143_(BlazeBurnerBlock.HEAT_LEVEL)) {
                    case NONE -> 0;
                    case SMOULDERING, FADING -> 5;
                    case KINDLED -> 10;
                    case SEETHING -> 15;
                }));
        // The block starts unheated, and serverTick raises the level only after it has actually
        // drained steam.
        m_49959_(f_49792_.m_61090_().m_61124_(BlazeBurnerBlock.HEAT_LEVEL, BlazeBurnerBlock.HeatLevel.NONE));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // HEAT_LEVEL has to be registered here, because the default state in the constructor and
        // the light function both read and set this property.
        builder.m_61104_(BlazeBurnerBlock.HEAT_LEVEL);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SteamBasinHeaterBlockEntity(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned when f_46443_ is set. Otherwise the type check ensures the cast
        // inside the lambda holds, and any other block entity type gets null.
        return level.f_46443_
                ? null
                : type == ModBlockEntities.STEAM_BASIN_HEATER.get()
                ? (lvl, pos, blockState, blockEntity) -> SteamBasinHeaterBlockEntity.serverTick(lvl, pos, blockState, (SteamBasinHeaterBlockEntity) blockEntity)
                : null;
    }
}
