/*
 * Checks what loading the mod sets up: registry counts, the steam fluid type, its source and
 * flowing fluids and bucket, the display sources, the open-pipe effects and the turbine renderer.
 * Also checks that a Create tank holds boiler data after its first tick. Separate tests check that
 * the steam textures exist as resources and that the pipe blocks carry their ratings.
 */
package com.belvilix.steamworks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvilix.steamworks.content.SteamPipeBlock;
import com.belvilix.steamworks.content.SteamworksBoilerData;
import com.belvilix.steamworks.registry.ModBlockEntities;
import com.belvilix.steamworks.registry.ModBlocks;
import com.belvilix.steamworks.registry.ModFluids;
import com.belvilix.steamworks.registry.ModItems;
import com.simibubi.create.api.behaviour.display.DisplaySource;
import com.simibubi.create.api.effect.OpenPipeEffectHandler;
import com.simibubi.create.api.registry.CreateRegistries;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BucketItem;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.StandInServer;

class LoadingTest extends StandInTest {
    @Test
    void modRegistersItsContentAndBindsItToCreate() {
        // StandInTest's static block has already called loadMod once; this second call must still
        // return the summary with all three counts.
        assertEquals("loaded mod steamworks: 12 blocks, 13 items, 8 block entity types", StandInServer.loadMod());
        assertEquals(ModFluids.STEAM_TYPE.get(), ForgeRegistries.FLUID_TYPES.getValue(new ResourceLocation("steamworks:steam")));
        assertTrue(ModFluids.STEAM.get().m_6212_(ModFluids.FLOWING_STEAM.get()));
        assertEquals(ModFluids.STEAM.get(), ((BucketItem) ModItems.STEAM_BUCKET.get()).getFluid());
        // Three display sources in all, one for each of the three block entity types checked
        // below.
        assertEquals(3, CreateRegistries.DISPLAY_SOURCE.getValues().size());
        for (var type : List.of(ModBlockEntities.STEAM_BOILER_CONTROLLER, ModBlockEntities.STEAM_PRESSURE_GAUGE, ModBlockEntities.STEAM_TEMPERATURE_GAUGE))
            assertEquals(1, DisplaySource.BY_BLOCK_ENTITY.get(type.get()).size());
        // The still and the flowing steam fluids each need an open-pipe effect handler.
        assertNotNull(OpenPipeEffectHandler.REGISTRY.get(ModFluids.STEAM.get()));
        assertNotNull(OpenPipeEffectHandler.REGISTRY.get(ModFluids.FLOWING_STEAM.get()));
        assertNotNull(BlockEntityRenderers.get(ModBlockEntities.STEAM_TURBINE.get()));
        // The game-bus listeners: a Create tank gets the boiler bridge on its first tick.
        run("tank 0 64 0 1 1", "tick");
        // With a one-block tank, the tank's boiler field must hold a SteamworksBoilerData after a
        // single tick.
        assertInstanceOf(SteamworksBoilerData.class, ((FluidTankBlockEntity) at(0, 64, 0)).boiler);
    }

    @Test
    void steamTexturesShipWithTheMod() {
        List<ResourceLocation> textures = new ArrayList<>();
        // initializeClient hands its client extension to the lambda, which collects the still and
        // the flowing texture.
        ModFluids.STEAM_TYPE.get().initializeClient(client -> textures.addAll(List.of(client.getStillTexture(), client.getFlowingTexture())));
        // Each texture must exist on the classpath at /assets/<namespace>/textures/<path>.png.
        for (ResourceLocation texture : textures)
            assertNotNull(getClass().getResource("/assets/" + texture.namespace() + "/textures/" + texture.path() + ".png"), texture.toString());
    }

    @Test
    void steamPipesCarryTheirRatingAndInsulation() {
        // Ratings and insulation in the order listed: plain 600, insulated 600, reinforced 1800,
        // reinforced insulated 1800.
        assertEquals(List.of("600 false", "600 true", "1800 false", "1800 true"),
                List.of(ModBlocks.STEAM_PIPE, ModBlocks.INSULATED_STEAM_PIPE, ModBlocks.REINFORCED_STEAM_PIPE, ModBlocks.REINFORCED_INSULATED_STEAM_PIPE)
                        .stream().map(pipe -> (SteamPipeBlock) pipe.get()).map(pipe -> pipe.pressureRating() + " " + pipe.insulated()).toList());
        assertTrue(run("setblock 5 64 5 steamworks:reinforced_steam_pipe").contains("set 5 64 5 to steamworks:reinforced_steam_pipe"));
    }
}
