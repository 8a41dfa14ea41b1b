/*
 * Declares the boiler controller block, which has one horizontal FACING property that defaults to
 * NORTH and is set from the placement context. It creates a SteamBoilerControllerBlockEntity and
 * passes ticking to that entity's static tick method. On a main-hand use while f_46443_ is false,
 * it asks the entity to report its status to the player. SteamBasinHeaterBlockEntity finds these
 * controllers through SteamPipeNetwork to decide the grade of its steam.
 */
package com.belvilix.steamworks.content;

import com.belvilix.steamworks.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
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
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A horizontal-facing boiler controller; right-clicking it reports the status held by its block
 * entity.
 */
public class SteamBoilerControllerBlock extends BaseEntityBlock {
    /**
     * Reuses the facing property from HorizontalDirectionalBlock, so FACING holds only horizontal
     * directions.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public SteamBoilerControllerBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283906_)
                .m_60978_(2.5f)
                .m_60999_());
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The stored facing is the context's direction after m_122424_ is applied, not the raw
        // direction.
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SteamBoilerControllerBlockEntity(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Only main-hand uses with f_46443_ false reach the block entity, so a use with the other
        // hand does not send a second report.
        if (!level.f_46443_ && hand == InteractionHand.MAIN_HAND) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof SteamBoilerControllerBlockEntity controller) {
                controller.reportStatus(player);
                return InteractionResult.CONSUME;
            }
        }
        // Every path that does not report, including uses where f_46443_ is set or with the off
        // hand, returns SUCCESS. Only a completed report returns CONSUME.
        return InteractionResult.SUCCESS;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned when f_46443_ is set or for a foreign type, which keeps the cast
        // to SteamBoilerControllerBlockEntity valid.
        return level.f_46443_
                ? null
                : type == ModBlockEntities.STEAM_BOILER_CONTROLLER.get()
                ? (lvl, pos, blockState, blockEntity) -> SteamBoilerControllerBlockEntity.tick(lvl, pos, blockState, (SteamBoilerControllerBlockEntity) blockEntity)
                : null;
    }
}
