/*
 * Registers the steamworks blocks in a deferred register, each as a supplier that builds the block
 * only when the block registry event fires. ModBlockEntities and ModItems read these entries with
 * get() inside their own suppliers. This register therefore has to be attached before those
 * entries are created.
 */
package com.belvilix.steamworks.registry;

import com.belvilix.steamworks.content.SteamBasinHeaterBlock;
import com.belvilix.steamworks.content.SteamBoilerBlock;
import com.belvilix.steamworks.content.SteamBoilerControllerBlock;
import com.belvilix.steamworks.content.SteamGaugeBlock;
import com.belvilix.steamworks.content.SteamPipeBlock;
import com.belvilix.steamworks.content.SteamRadiatorBlock;
import com.belvilix.steamworks.content.SteamTankBlock;
import com.belvilix.steamworks.content.SteamTurbineBlock;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    /**
     * Entries are typed as plain Block, so code that needs a subclass such as SteamGaugeBlock must
     * cast the value it gets.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "steamworks");

    public static final RegistryObject<Block> STEAM_TANK = BLOCKS.register("steam_tank", SteamTankBlock::new);
    public static final RegistryObject<Block> STEAM_BOILER = BLOCKS.register("steam_boiler", SteamBoilerBlock::new);
    /**
     * The four pipe variants share SteamPipeBlock and differ only in their constructor arguments.
     * The reinforced ones pass 1800 instead of 600, and the insulated ones pass true instead of
     * false.
     */
    public static final RegistryObject<Block> STEAM_PIPE = BLOCKS.register("steam_pipe", () -> new SteamPipeBlock(600, false));
    public static final RegistryObject<Block> INSULATED_STEAM_PIPE = BLOCKS.register("insulated_steam_pipe", () -> new SteamPipeBlock(600, true));
    public static final RegistryObject<Block> REINFORCED_STEAM_PIPE = BLOCKS.register("reinforced_steam_pipe", () -> new SteamPipeBlock(1800, false));
    public static final RegistryObject<Block> REINFORCED_INSULATED_STEAM_PIPE = BLOCKS.register("reinforced_insulated_steam_pipe", () -> new SteamPipeBlock(1800, true));
    public static final RegistryObject<Block> STEAM_RADIATOR = BLOCKS.register("steam_radiator", SteamRadiatorBlock::new);

    public static final RegistryObject<Block> STEAM_BOILER_CONTROLLER = BLOCKS.register("steam_boiler_controller", SteamBoilerControllerBlock::new);
    /**
     * One SteamGaugeBlock class serves both gauges. The Kind given here must match the Kind that
     * ModBlockEntities gives the matching gauge block entity.
     */
    public static final RegistryObject<Block> STEAM_PRESSURE_GAUGE = BLOCKS.register("steam_pressure_gauge", () -> new SteamGaugeBlock(SteamGaugeBlock.Kind.PRESSURE));
    public static final RegistryObject<Block> STEAM_TEMPERATURE_GAUGE = BLOCKS.register("steam_temperature_gauge", () -> new SteamGaugeBlock(SteamGaugeBlock.Kind.TEMPERATURE));
    public static final RegistryObject<Block> STEAM_BASIN_HEATER = BLOCKS.register("steam_basin_heater", SteamBasinHeaterBlock::new);
    public static final RegistryObject<Block> STEAM_TURBINE = BLOCKS.register("steam_turbine", SteamTurbineBlock::new);

    private ModBlocks() {}
}
