// Stand-in for Create's AllBlockEntityTypes.
package com.simibubi.create;

import com.simibubi.create.content.decoration.steamWhistle.WhistleBlockEntity;
import com.simibubi.create.content.fluids.pipes.FluidPipeBlockEntity;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import com.simibubi.create.content.kinetics.steamEngine.SteamEngineBlockEntity;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public final class AllBlockEntityTypes {
    public static final AllBlocks.Entry<BlockEntityType<FluidTankBlockEntity>> FLUID_TANK = type("fluid_tank", FluidTankBlockEntity::new, AllBlocks.FLUID_TANK);
    public static final AllBlocks.Entry<BlockEntityType<FluidPipeBlockEntity>> FLUID_PIPE = type("fluid_pipe", FluidPipeBlockEntity::new, AllBlocks.FLUID_PIPE);
    public static final AllBlocks.Entry<BlockEntityType<BlazeBurnerBlockEntity>> HEATER = type("blaze_heater", BlazeBurnerBlockEntity::new, AllBlocks.BLAZE_BURNER);
    public static final AllBlocks.Entry<BlockEntityType<SteamEngineBlockEntity>> STEAM_ENGINE = type("steam_engine", SteamEngineBlockEntity::new, AllBlocks.STEAM_ENGINE);
    public static final AllBlocks.Entry<BlockEntityType<WhistleBlockEntity>> STEAM_WHISTLE = type("steam_whistle", WhistleBlockEntity::new, AllBlocks.STEAM_WHISTLE);

    private interface Factory<T extends BlockEntity> {
        T create(BlockEntityType<?> type, BlockPos pos, BlockState state);
    }

    @SuppressWarnings("unchecked")
    private static <T extends BlockEntity> AllBlocks.Entry<BlockEntityType<T>> type(String name, Factory<T> factory, Supplier<? extends Block> block) {
        return new AllBlocks.Entry<>(new ResourceLocation("create", name), () -> {
            BlockEntityType<T>[] built = new BlockEntityType[1];
            built[0] = BlockEntityType.Builder.<T>m_155273_((pos, state) -> factory.create(built[0], pos, state), block.get()).m_58966_(null);
            return built[0];
        });
    }
}
