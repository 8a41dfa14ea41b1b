/*
 * Declares the boiler block, a model-rendered block with no block-state properties, so all boiler
 * data lives in its SteamBoilerBlockEntity. Its ticker passes each tick to
 * SteamBoilerBlockEntity.tick.
 */
package com.belvilix.steamworks.content;

import com.belvilix.steamworks.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

public class SteamBoilerBlock extends BaseEntityBlock {
    public SteamBoilerBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283906_)
                .m_60978_(3.0f)
                .m_60999_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SteamBoilerBlockEntity(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned when f_46443_ is set or when the type is not the registered boiler
        // type; the type check ensures the cast in the lambda holds.
        return level.f_46443_
                ? null
                : type == ModBlockEntities.STEAM_BOILER.get()
                ? (lvl, pos, blockState, blockEntity) -> SteamBoilerBlockEntity.tick(lvl, pos, blockState, (SteamBoilerBlockEntity) blockEntity)
                : null;
    }
}
