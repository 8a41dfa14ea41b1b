/*
 * Declares the steamworks block entity types through a deferred register whose suppliers run only
 * when the block entity type registry event fires, after the register is attached to the mod event
 * bus. Each supplier pairs a block entity constructor with the single ModBlocks block that may
 * hold it, so that block must already be registered when the supplier runs. The two gauge types
 * share one block entity class and differ only in the Kind passed to its constructor.
 */
package com.belvilix.steamworks.registry;

import com.belvilix.steamworks.content.SteamBasinHeaterBlockEntity;
import com.belvilix.steamworks.content.SteamBoilerBlockEntity;
import com.belvilix.steamworks.content.SteamBoilerControllerBlockEntity;
import com.belvilix.steamworks.content.SteamGaugeBlock;
import com.belvilix.steamworks.content.SteamGaugeBlockEntity;
import com.belvilix.steamworks.content.SteamRadiatorBlockEntity;
import com.belvilix.steamworks.content.SteamTankBlockEntity;
import com.belvilix.steamworks.content.SteamTurbineBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {
    /**
     * Typed as BlockEntityType<?> so types built around different block entity classes can share
     * this one register.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "steamworks");

    /**
     * The block array lists the only block this type is valid for.
     * ModBlocks.STEAM_BOILER_CONTROLLER.get() sits inside the supplier because calling it while
     * this class loads would fail before the block exists.
     */
    public static final RegistryObject<BlockEntityType<SteamBoilerControllerBlockEntity>> STEAM_BOILER_CONTROLLER = BLOCK_ENTITIES.register(
            "steam_boiler_controller",
            () -> BlockEntityType.Builder.m_155273_(SteamBoilerControllerBlockEntity::new, new Block[]{ModBlocks.STEAM_BOILER_CONTROLLER.get()}).m_58966_(null)
    );

    /**
     * A lambda stands in for a constructor reference so the fixed PRESSURE kind can be added to
     * the (pos, state) arguments the builder supplies.
     */
    public static final RegistryObject<BlockEntityType<SteamGaugeBlockEntity>> STEAM_PRESSURE_GAUGE = BLOCK_ENTITIES.register(
            "steam_pressure_gauge",
            () -> BlockEntityType.Builder.m_155273_((pos, state) -> new SteamGaugeBlockEntity(pos, state, SteamGaugeBlock.Kind.PRESSURE), new Block[]{ModBlocks.STEAM_PRESSURE_GAUGE.get()}).m_58966_(null)
    );

    /**
     * Uses the same block entity class as the pressure gauge and differs only in the TEMPERATURE
     * kind and its own block.
     */
    public static final RegistryObject<BlockEntityType<SteamGaugeBlockEntity>> STEAM_TEMPERATURE_GAUGE = BLOCK_ENTITIES.register(
            "steam_temperature_gauge",
            () -> BlockEntityType.Builder.m_155273_((pos, state) -> new SteamGaugeBlockEntity(pos, state, SteamGaugeBlock.Kind.TEMPERATURE), new Block[]{ModBlocks.STEAM_TEMPERATURE_GAUGE.get()}).m_58966_(null)
    );

    public static final RegistryObject<BlockEntityType<SteamBoilerBlockEntity>> STEAM_BOILER = BLOCK_ENTITIES.register(
            "steam_boiler",
            () -> BlockEntityType.Builder.m_155273_(SteamBoilerBlockEntity::new, new Block[]{ModBlocks.STEAM_BOILER.get()}).m_58966_(null)
    );

    public static final RegistryObject<BlockEntityType<SteamTankBlockEntity>> STEAM_TANK = BLOCK_ENTITIES.register(
            "steam_tank",
            () -> BlockEntityType.Builder.m_155273_(SteamTankBlockEntity::new, new Block[]{ModBlocks.STEAM_TANK.get()}).m_58966_(null)
    );

    public static final RegistryObject<BlockEntityType<SteamRadiatorBlockEntity>> STEAM_RADIATOR = BLOCK_ENTITIES.register(
            "steam_radiator",
            () -> BlockEntityType.Builder.m_155273_(SteamRadiatorBlockEntity::new, new Block[]{ModBlocks.STEAM_RADIATOR.get()}).m_58966_(null)
    );

    public static final RegistryObject<BlockEntityType<SteamBasinHeaterBlockEntity>> STEAM_BASIN_HEATER = BLOCK_ENTITIES.register(
            "steam_basin_heater",
            () -> BlockEntityType.Builder.m_155273_(SteamBasinHeaterBlockEntity::new, new Block[]{ModBlocks.STEAM_BASIN_HEATER.get()}).m_58966_(null)
    );

    public static final RegistryObject<BlockEntityType<SteamTurbineBlockEntity>> STEAM_TURBINE = BLOCK_ENTITIES.register(
            "steam_turbine",
            () -> BlockEntityType.Builder.m_155273_(SteamTurbineBlockEntity::new, new Block[]{ModBlocks.STEAM_TURBINE.get()}).m_58966_(null)
    );

    /**
     * The class only holds static registry entries, so it is never instantiated.
     */
    private ModBlockEntities() {}
}
