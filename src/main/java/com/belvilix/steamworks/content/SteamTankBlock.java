/*
 * Declares the steam tank block with a pressure_tier state from 0 to 3, defaulting to 0, and a
 * model render shape. Each placed block gets a SteamTankBlockEntity, and a ticker is handed out
 * only when f_46443_ is false and the requested type is STEAM_TANK. That ticker forwards to
 * SteamTankBlockEntity.serverTick, which is where pressure_tier gets written.
 */
package com.belvilix.steamworks.content;

import com.belvilix.steamworks.registry.ModBlockEntities;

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
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.MapColor;

public class SteamTankBlock extends BaseEntityBlock {
    /**
     * The range 0–3 matches the pressure mapping applied in SteamTankBlockEntity.serverTick.
     */
    public static final IntegerProperty PRESSURE_TIER = IntegerProperty.m_61631_("pressure_tier", 0, 3);

    public SteamTankBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60978_(3.0f).m_60999_());
        m_49959_(f_49792_.m_61090_().m_61124_(PRESSURE_TIER, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(PRESSURE_TIER); }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new SteamTankBlockEntity(pos, state); }

    @Override
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The cast to SteamTankBlockEntity relies on the preceding type comparison.
        return level.f_46443_ ? null : type == ModBlockEntities.STEAM_TANK.get()
                ? (l, p, s, be) -> SteamTankBlockEntity.serverTick(l, p, s, (SteamTankBlockEntity) be) : null;
    }
}
