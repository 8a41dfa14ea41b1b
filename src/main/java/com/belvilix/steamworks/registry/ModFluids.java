/*
 * Registers a steam fluid type plus its source and flowing fluids in two deferred registers,
 * linking them to each other and to the bucket item. Both fluids are Create VirtualFluid instances
 * built from Forge flowing-fluid properties. The fluid type supplies client textures and a tint.
 */
package com.belvilix.steamworks.registry;

import com.simibubi.create.content.fluids.VirtualFluid;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModFluids {
    public static final DeferredRegister<FluidType> FLUID_TYPES = DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, "steamworks");
    public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(ForgeRegistries.FLUIDS, "steamworks");

    /**
     * Gives the type a negative density, a temperature of 450 and the translation key used for its
     * display name.
     */
    public static final RegistryObject<FluidType> STEAM_TYPE = FLUID_TYPES.register("steam", () -> new FluidType(FluidType.Properties.create()
            .density(-100)
            .viscosity(100)
            .temperature(450)
            .descriptionId("fluid.steamworks.steam")) {
        @Override
        public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
            consumer.accept(new IClientFluidTypeExtensions() {
                @Override
                public ResourceLocation getStillTexture() {
                    return new ResourceLocation("steamworks", "block/steam_still");
                }

                @Override
                public ResourceLocation getFlowingTexture() {
                    return new ResourceLocation("steamworks", "block/steam_flowing");
                }

                @Override
                public int getTintColor() {
                    // The colour is read as ARGB, so the leading FF keeps the tint fully opaque.
                    return 0xFFE5F4FF;
                }
            });
        }
    });

    /**
     * The boolean marks the source entry. Each fluid builds its own fresh properties through
     * properties().
     */
    public static final RegistryObject<FlowingFluid> STEAM = FLUIDS.register("steam", () -> new VirtualFluid(properties(), true));
    public static final RegistryObject<FlowingFluid> FLOWING_STEAM = FLUIDS.register("flowing_steam", () -> new VirtualFluid(properties(), false));

    /**
     * Must run only inside a registry supplier, because it reads STEAM and FLOWING_STEAM, which
     * are still null while this class's static fields initialize. It passes RegistryObject
     * handles, so the type, both fluids and the bucket can refer to one another before any of them
     * exists.
     */
    private static ForgeFlowingFluid.Properties properties() {
        return new ForgeFlowingFluid.Properties(STEAM_TYPE, STEAM, FLOWING_STEAM)
                .bucket(ModItems.STEAM_BUCKET)
                .slopeFindDistance(2)
                .tickRate(5);
    }

    private ModFluids() {}
}
