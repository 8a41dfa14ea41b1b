/*
 * Registers the steamworks items, all created lazily when the item registry event fires. They are
 * a bucket for the steam fluid and a block item for every block in ModBlocks.
 */
package com.belvilix.steamworks.registry;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "steamworks");

    /**
     * ModFluids.STEAM.get() runs inside the supplier, so the steam fluid must be registered before
     * this bucket is built. Its properties get m_41487_(1), while the block items keep the
     * defaults.
     */
    public static final RegistryObject<Item> STEAM_BUCKET = ITEMS.register("steam_bucket", () -> new BucketItem(ModFluids.STEAM.get(), new Item.Properties().m_41487_(1)));
    /**
     * Each block item reuses its block's registry name, so the item and the block share one id.
     */
    public static final RegistryObject<Item> STEAM_TANK = block("steam_tank", ModBlocks.STEAM_TANK);
    public static final RegistryObject<Item> STEAM_BOILER = block("steam_boiler", ModBlocks.STEAM_BOILER);
    public static final RegistryObject<Item> STEAM_PIPE = block("steam_pipe", ModBlocks.STEAM_PIPE);
    public static final RegistryObject<Item> INSULATED_STEAM_PIPE = block("insulated_steam_pipe", ModBlocks.INSULATED_STEAM_PIPE);
    public static final RegistryObject<Item> REINFORCED_STEAM_PIPE = block("reinforced_steam_pipe", ModBlocks.REINFORCED_STEAM_PIPE);
    public static final RegistryObject<Item> REINFORCED_INSULATED_STEAM_PIPE = block("reinforced_insulated_steam_pipe", ModBlocks.REINFORCED_INSULATED_STEAM_PIPE);
    public static final RegistryObject<Item> STEAM_RADIATOR = block("steam_radiator", ModBlocks.STEAM_RADIATOR);
    public static final RegistryObject<Item> STEAM_BOILER_CONTROLLER = block("steam_boiler_controller", ModBlocks.STEAM_BOILER_CONTROLLER);
    public static final RegistryObject<Item> STEAM_BASIN_HEATER = block("steam_basin_heater", ModBlocks.STEAM_BASIN_HEATER);
    public static final RegistryObject<Item> STEAM_PRESSURE_GAUGE = block("steam_pressure_gauge", ModBlocks.STEAM_PRESSURE_GAUGE);
    public static final RegistryObject<Item> STEAM_TEMPERATURE_GAUGE = block("steam_temperature_gauge", ModBlocks.STEAM_TEMPERATURE_GAUGE);
    public static final RegistryObject<Item> STEAM_TURBINE = block("steam_turbine", ModBlocks.STEAM_TURBINE);

    /**
     * Captures the block's RegistryObject rather than the block itself, deferring get() until the
     * item registry event, when the block already exists. Every item made here gets default
     * Item.Properties.
     */
    private static RegistryObject<Item> block(String name, RegistryObject<? extends Block> block) {
        return ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    private ModItems() {}
}
