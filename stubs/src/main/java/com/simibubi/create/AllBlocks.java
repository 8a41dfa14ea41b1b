// Stand-in for Create's AllBlocks: the Create blocks the mod names, under create: ids.
package com.simibubi.create;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.content.decoration.steamWhistle.WhistleBlock;
import com.simibubi.create.content.fluids.pipes.FluidPipeBlock;
import com.simibubi.create.content.fluids.pipes.valve.FluidValveBlock;
import com.simibubi.create.content.fluids.tank.FluidTankBlock;
import com.simibubi.create.content.kinetics.steamEngine.SteamEngineBlockEntity;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class AllBlocks {
    public static final List<Entry<? extends Block>> ALL = new ArrayList<>();

    public static final Entry<FluidTankBlock> FLUID_TANK = block("fluid_tank", FluidTankBlock::new);
    public static final Entry<FluidPipeBlock> FLUID_PIPE = block("fluid_pipe", FluidPipeBlock::new);
    public static final Entry<Block> ENCASED_FLUID_PIPE = block("encased_fluid_pipe", Block::new);
    public static final Entry<Block> GLASS_FLUID_PIPE = block("glass_fluid_pipe", Block::new);
    /**
     * Encased, glass and smart pipes, the pump and the basin are plain blocks here with no block
     * entity, unlike Create, where each has one.
     */
    public static final Entry<Block> SMART_FLUID_PIPE = block("smart_fluid_pipe", Block::new);
    public static final Entry<Block> MECHANICAL_PUMP = block("mechanical_pump", Block::new);
    public static final Entry<FluidValveBlock> FLUID_VALVE = block("fluid_valve", FluidValveBlock::new);
    public static final Entry<Block> BASIN = block("basin", Block::new);
    public static final Entry<BlazeBurnerBlock> BLAZE_BURNER = block("blaze_burner", BlazeBurnerBlock::new);
    /**
     * Unlike Create's steam engine block, this one does not check that it stands against a fluid
     * tank.
     */
    public static final Entry<Block> STEAM_ENGINE = block("steam_engine", properties -> new BaseEntityBlock(properties) {
        @Override
        public BlockEntity m_142194_(BlockPos pos, BlockState state) {
            return new SteamEngineBlockEntity(AllBlockEntityTypes.STEAM_ENGINE.get(), pos, state);
        }
    });
    public static final Entry<WhistleBlock> STEAM_WHISTLE = block("steam_whistle", WhistleBlock::new);

    static {
        BlockStressValues.CAPACITIES.put(STEAM_ENGINE.get(), 1024.0);
    }

    private static <T extends Block> Entry<T> block(String name, Function<BlockBehaviour.Properties, T> factory) {
        Entry<T> entry = new Entry<>(new ResourceLocation("create", name), () -> factory.apply(BlockBehaviour.Properties.m_284310_()));
        ALL.add(entry);
        return entry;
    }

    /** A registered Create object, made when first asked for. */
    public static final class Entry<T> implements Supplier<T> {
        private final ResourceLocation id;
        private final Supplier<T> factory;
        private T value;

        public Entry(ResourceLocation id, Supplier<T> factory) {
            this.id = id;
            this.factory = factory;
        }

        public ResourceLocation getId() {
            return id;
        }

        @Override
        public T get() {
            if (value == null)
                value = factory.get();
            return value;
        }

        public boolean has(BlockState state) {
            return state.m_60734_() == get();
        }

        public boolean isIn(ItemStack stack) {
            return stack.getItem() instanceof BlockItem item && item.getBlock() == get();
        }
    }
}
