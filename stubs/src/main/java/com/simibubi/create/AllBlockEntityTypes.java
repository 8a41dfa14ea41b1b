// Stand-in for Create's AllBlockEntityTypes.
package com.simibubi.create;

import com.simibubi.create.content.decoration.steamWhistle.WhistleBlockEntity;
import com.simibubi.create.content.fluids.pipes.FluidPipeBlockEntity;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import com.simibubi.create.content.kinetics.steamEngine.SteamEngineBlockEntity;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class AllBlockEntityTypes {
    public static final AllBlocks.Entry<BlockEntityType<FluidTankBlockEntity>> FLUID_TANK = type("fluid_tank", AllBlocks.FLUID_TANK);
    public static final AllBlocks.Entry<BlockEntityType<FluidPipeBlockEntity>> FLUID_PIPE = type("fluid_pipe", AllBlocks.FLUID_PIPE);
    public static final AllBlocks.Entry<BlockEntityType<BlazeBurnerBlockEntity>> HEATER = type("blaze_heater", AllBlocks.BLAZE_BURNER);
    public static final AllBlocks.Entry<BlockEntityType<SteamEngineBlockEntity>> STEAM_ENGINE = type("steam_engine", AllBlocks.STEAM_ENGINE);
    public static final AllBlocks.Entry<BlockEntityType<WhistleBlockEntity>> STEAM_WHISTLE = type("steam_whistle", AllBlocks.STEAM_WHISTLE);

    /** The blocks make their block entities themselves, so the type is given no factory. */
    private static <T extends BlockEntity> AllBlocks.Entry<BlockEntityType<T>> type(String name, Supplier<? extends Block> block) {
        return new AllBlocks.Entry<>(new ResourceLocation("create", name), () -> BlockEntityType.Builder.<T>m_155273_(null, block.get()).m_58966_(null));
    }
}
