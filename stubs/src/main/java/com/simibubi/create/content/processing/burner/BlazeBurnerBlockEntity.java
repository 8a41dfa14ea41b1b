// Stand-in for Create's BlazeBurnerBlockEntity: its fuel follows the block's heat level.
package com.simibubi.create.content.processing.burner;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class BlazeBurnerBlockEntity extends BlockEntity {
    public enum FuelType { NONE, NORMAL, SPECIAL }

    public BlazeBurnerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public FuelType getActiveFuel() {
        // Create stores fuel and derives heat; this stub derives fuel from heat.
        return switch (m_58900_().m_61143_(BlazeBurnerBlock.HEAT_LEVEL)) {
            case SEETHING -> FuelType.SPECIAL;
            case KINDLED, FADING -> FuelType.NORMAL;
            default -> FuelType.NONE;
        };
    }
}
