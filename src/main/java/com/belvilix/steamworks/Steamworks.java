/*
 * Sets up the steamworks mod: the constructor hands the fluid, block, item and block entity
 * registers to the mod event bus, adds three mod-bus listeners and puts a TankBehaviourEvents
 * instance on the Forge game bus. The three display sources are created inside the Create display
 * source registry event and stored in static fields. Common setup later binds them to block entity
 * types, so registration has to run before binding. TankBehaviourEvents reacts to in-game events:
 * it attaches behaviours and a fluid capability, handles steam buckets and whistle placement,
 * shields whistles from neighbour updates and clears SteamPipeNetwork state when blocks change.
 */
package com.belvilix.steamworks;

import com.mojang.logging.LogUtils;
import com.belvilix.steamworks.content.SteamDisplaySource;
import com.belvilix.steamworks.content.SteamGaugeBlock;
import com.belvilix.steamworks.content.SteamOpenPipeEffectHandler;
import com.belvilix.steamworks.content.SteamPipeNetwork;
import com.belvilix.steamworks.content.SteamTurbineBlockEntity;
import com.belvilix.steamworks.content.SteamWhistleFluidCapability;
import com.belvilix.steamworks.content.SteamWhistlePipeBehaviour;
import com.belvilix.steamworks.content.SteamworksTankBehaviour;
import com.belvilix.steamworks.registry.ModBlockEntities;
import com.belvilix.steamworks.registry.ModBlocks;
import com.belvilix.steamworks.registry.ModFluids;
import com.belvilix.steamworks.registry.ModItems;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.api.behaviour.display.DisplaySource;
import com.simibubi.create.api.event.BlockEntityBehaviourEvent;
import com.simibubi.create.api.registry.CreateRegistries;
import com.simibubi.create.content.decoration.steamWhistle.WhistleBlock;
import com.simibubi.create.content.decoration.steamWhistle.WhistleBlockEntity;
import com.simibubi.create.content.fluids.FluidPropagator;
import com.simibubi.create.content.fluids.pipes.FluidPipeBlock;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

import org.slf4j.Logger;

@Mod("steamworks")
public final class Steamworks {
    public static final String MOD_ID = "steamworks";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * These fields stay null until registerDisplaySources runs its callback; bindDisplaySources
     * reads them afterwards, so the two methods share this state.
     */
    private static SteamDisplaySource boilerDisplaySource;
    private static SteamDisplaySource pressureDisplaySource;
    private static SteamDisplaySource temperatureDisplaySource;

    public Steamworks() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModFluids.FLUID_TYPES.register(modEventBus);
        ModFluids.FLUIDS.register(modEventBus);
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        // Registry events reach this listener before common setup, which is why the sources
        // already exist when binding happens.
        modEventBus.addListener(Steamworks::registerDisplaySources);
        modEventBus.addListener(Steamworks::bindDisplaySources);
        modEventBus.addListener(Steamworks::clientSetup);
        // Passing an instance registers its non-static @SubscribeEvent methods; every handler
        // below is an instance method.
        MinecraftForge.EVENT_BUS.register(new TankBehaviourEvents());
    }

    private static void clientSetup(final FMLClientSetupEvent event) {
        // enqueueWork runs the renderer binding on the main thread after parallel setup; the
        // turbine block entity type gets Create's kinetic renderer.
        event.enqueueWork(() -> BlockEntityRenderers.m_173590_(ModBlockEntities.STEAM_TURBINE.get(), KineticBlockEntityRenderer::new));
    }

    /**
     * RegisterEvent fires once for each registry, so the key check makes the sources get created
     * and registered only during the display source pass.
     */
    private static void registerDisplaySources(final RegisterEvent event) {
        if (!event.getRegistryKey().equals(CreateRegistries.DISPLAY_SOURCE))
            return;

        event.register(CreateRegistries.DISPLAY_SOURCE, helper -> {
            boilerDisplaySource = new SteamDisplaySource(SteamDisplaySource.Mode.BOILER);
            pressureDisplaySource = new SteamDisplaySource(SteamDisplaySource.Mode.PRESSURE);
            temperatureDisplaySource = new SteamDisplaySource(SteamDisplaySource.Mode.TEMPERATURE);
            helper.register(new ResourceLocation(MOD_ID, "boiler"), boilerDisplaySource);
            helper.register(new ResourceLocation(MOD_ID, "pressure"), pressureDisplaySource);
            helper.register(new ResourceLocation(MOD_ID, "temperature"), temperatureDisplaySource);
        });
    }

    /**
     * Must run after registerDisplaySources has filled the fields: List.of rejects null elements
     * and would throw here otherwise.
     */
    private static void bindDisplaySources(final FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            // Registered in the same deferred task as the display source bindings, after them in
            // no required order.
            SteamOpenPipeEffectHandler.register();
            DisplaySource.BY_BLOCK_ENTITY.register(ModBlockEntities.STEAM_BOILER_CONTROLLER.get(),
                List.of(boilerDisplaySource));
            DisplaySource.BY_BLOCK_ENTITY.register(ModBlockEntities.STEAM_PRESSURE_GAUGE.get(),
                List.of(pressureDisplaySource));
            DisplaySource.BY_BLOCK_ENTITY.register(ModBlockEntities.STEAM_TEMPERATURE_GAUGE.get(),
                List.of(temperatureDisplaySource));
        });
    }

    /**
     * Handlers for the Forge game bus; the class has no fields of its own, and all shared state
     * lives in the called classes.
     */
    private static final class TankBehaviourEvents {
        @SubscribeEvent
        public void attachTankBehaviour(final BlockEntityBehaviourEvent<?> event) {
            SmartBlockEntity smartBlockEntity = event.getBlockEntity();
            if (smartBlockEntity instanceof FluidTankBlockEntity tank
                    && event.getBlockState().m_60713_(AllBlocks.FLUID_TANK.get())) {
                LOGGER.info("Steamworks: tank behavior event received at {}", tank.m_58899_());
                if (BlockEntityBehaviour.get(tank, SteamworksTankBehaviour.TYPE) == null) {
                    LOGGER.info("Steamworks: attaching tank boiler bridge at {}", tank.m_58899_());
                    event.attach(new SteamworksTankBehaviour(tank));
                }
            }

            if (smartBlockEntity instanceof WhistleBlockEntity whistle
                    && BlockEntityBehaviour.get(whistle, SteamWhistlePipeBehaviour.TYPE) == null)
                event.attach(new SteamWhistlePipeBehaviour(whistle));
        }

        @SubscribeEvent
        public void attachWhistleFluidCapability(final AttachCapabilitiesEvent<BlockEntity> event) {
            if (!(event.getObject() instanceof WhistleBlockEntity whistle))
                return;

            SteamWhistleFluidCapability provider = new SteamWhistleFluidCapability(whistle);
            event.addCapability(new ResourceLocation(MOD_ID, "steam_whistle_input"), provider);
            event.addListener(provider::invalidate);
        }

        @SubscribeEvent
        public void placeWhistleOnPipe(final PlayerInteractEvent.RightClickBlock event) {
            if (event.getItemStack().m_150930_(ModItems.STEAM_BUCKET.get())) {
                // The effect appears in the block next to the clicked face and points along that
                // face.
                releaseSteamBucket(event.getEntity(), event.getHand(), event.getPos().m_121945_(event.getFace()),
                    event.getFace());
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
                return;
            }

            if (event.getHand() != InteractionHand.MAIN_HAND)
                return;

            if (!AllBlocks.STEAM_WHISTLE.isIn(event.getItemStack()))
                return;

            Level level = event.getLevel();
            BlockPos supportPos = event.getPos();
            BlockPos whistlePos = supportPos.m_121945_(event.getFace());
            BlockState supportState = level.m_8055_(supportPos);
            // A pipe only counts when its straight axis matches the clicked face's axis. For
            // example, the UP face of a vertical pipe gives Y against Y and is valid, while its
            // EAST face gives X against Y and falls through to normal placement. A fluid tank is
            // valid from any face.
            boolean validSupport = (FluidPipeBlock.isPipe(supportState)
                && FluidPropagator.getStraightPipeAxis(supportState) == event.getFace().m_122434_())
                || AllBlocks.FLUID_TANK.has(supportState);
            if (!validSupport || !level.m_8055_(whistlePos).m_247087_())
                return;

            // Where f_46443_ is set, the click is only marked as successful without placing
            // anything, so the block is written on the other side alone.
            if (level.f_46443_) {
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
                return;
            }

            Player player = event.getEntity();
            // For a horizontal face the whistle faces away from that face and WALL is true;
            // clicking the EAST face gives FACING WEST. For UP or DOWN it takes the opposite of
            // the player's m_6350_ direction and WALL is false. POWERED starts from the level's
            // signal at the new position.
            BlockState whistleState = AllBlocks.STEAM_WHISTLE.get()
                .m_49966_()
                .m_61124_(WhistleBlock.FACING,
                    event.getFace().m_122434_() == Direction.Axis.Y ? player.m_6350_().m_122424_()
                        : event.getFace().m_122424_())
                .m_61124_(WhistleBlock.WALL, event.getFace().m_122434_() != Direction.Axis.Y)
                .m_61124_(WhistleBlock.POWERED, level.m_276867_(whistlePos));
            // Flag 3 updates neighbours and sends the change to clients. The item is used up
            // (outside creative mode) and the event cancelled only if the block was actually set;
            // otherwise the event carries on as normal.
            if (level.m_7731_(whistlePos, whistleState, 3)) {
                if (!player.m_150110_().f_35937_)
                    event.getItemStack().m_41774_(1);
                // Done only after a successful set, with the whistle position and its own block.
                level.m_6289_(whistlePos, whistleState.m_60734_());
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
            }
        }

        @SubscribeEvent
        public void evaporateSteamBucket(final PlayerInteractEvent.RightClickItem event) {
            if (!event.getItemStack().m_150930_(ModItems.STEAM_BUCKET.get()))
                return;

            releaseSteamBucket(event.getEntity(), event.getHand(), event.getEntity().m_20183_().m_7494_(),
                event.getEntity().m_6350_());
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }

        /**
         * Returns at once where f_46443_ is set, so the cast to ServerLevel is only reached on the
         * other side. Both callers cancel the event either way. Outside creative mode the held
         * stack in that hand is replaced with a fresh Items.f_42446_ stack.
         */
        private void releaseSteamBucket(final Player player, final InteractionHand hand, final BlockPos effectPos,
                final Direction direction) {
            if (player.m_9236_().f_46443_)
                return;

            SteamOpenPipeEffectHandler.emitBucketRelease((ServerLevel) player.m_9236_(),
                effectPos, direction);
            if (!player.m_150110_().f_35937_)
                player.m_21008_(hand, new ItemStack(Items.f_42446_));
        }

        @SubscribeEvent
        public void protectPipeWhistlesFromNativeSurvival(final BlockEvent.NeighborNotifyEvent event) {
            if (!(event.getLevel() instanceof Level level))
                return;

            if (!level.f_46443_) {
                // Runs before the removal below, so turbines see every side, even those the
                // whistle filter later removes.
                event.getNotifiedSides().forEach(direction -> {
                    BlockPos targetPos = event.getPos().m_121945_(direction);
                    BlockEntity target = level.m_7702_(targetPos);
                    if (target instanceof SteamTurbineBlockEntity turbine)
                        turbine.refreshInput();
                });
            }

            // Whistles held by a pipe, tank or gauge skip the neighbour update that would break them;
            // only their powered state is refreshed.
            event.getNotifiedSides().removeIf(direction -> {
                BlockPos targetPos = event.getPos().m_121945_(direction);
                BlockState targetState = level.m_8055_(targetPos);
                if (!(targetState.m_60734_() instanceof WhistleBlock))
                    return false;

                // The support is the block on the whistle's attached side, which is where the
                // placement handler put the pipe or tank.
                Direction attachedDirection = WhistleBlock.getAttachedDirection(targetState);
                BlockState supportState = level.m_8055_(targetPos.m_121945_(attachedDirection));
                // Looser than placement: a pipe protects in any orientation, and a SteamGaugeBlock
                // also counts.
                boolean protectedWhistle = FluidPipeBlock.isPipe(supportState)
                    || AllBlocks.FLUID_TANK.has(supportState)
                    || supportState.m_60734_() instanceof SteamGaugeBlock;
                if (protectedWhistle) {
                    BlockState poweredState = targetState.m_61124_(WhistleBlock.POWERED,
                        level.m_276867_(targetPos));
                    // Flag 2 sends the new state to clients without the neighbour update that flag
                    // 1 adds.
                    level.m_7731_(targetPos, poweredState, 2);
                }
                // Returning true drops this side from the notification, so the whistle never gets
                // the update.
                return protectedWhistle;
            });
        }

        @SubscribeEvent
        public void invalidateOnPlacement(final BlockEvent.EntityPlaceEvent event) {
            if (event.getLevel() instanceof Level level)
                SteamPipeNetwork.invalidate(level, event.getPos());
        }

        @SubscribeEvent
        public void invalidateOnBreak(final BlockEvent.BreakEvent event) {
            if (event.getLevel() instanceof Level level)
                SteamPipeNetwork.invalidate(level, event.getPos());
        }

        @SubscribeEvent
        public void invalidateOnNeighbourNotify(final BlockEvent.NeighborNotifyEvent event) {
            if (event.getLevel() instanceof Level level)
                SteamPipeNetwork.invalidate(level, event.getPos());
        }

        @SubscribeEvent
        public void invalidateOnLevelUnload(final LevelEvent.Unload event) {
            if (event.getLevel() instanceof Level level)
                SteamPipeNetwork.invalidate(level);
        }
    }
}
