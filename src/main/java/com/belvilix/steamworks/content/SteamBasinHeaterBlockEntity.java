/*
 * Holds up to 1000 mB of steam in an internal FluidTank, exposed as the Forge fluid capability,
 * and on every tenth game tick drains 20 mB if a Create basin sits directly above. The result sets
 * the block's HEAT_LEVEL: NONE if nothing was drained, SEETHING if a controller found through
 * SteamPipeNetwork's adjacent tank reports superheated steam, and KINDLED otherwise. The tank is
 * saved under the "Tank" tag and sent to clients through the update tag and packet. The goggle
 * tooltip repeats the same neighbour lookups to describe this state.
 */
package com.belvilix.steamworks.content;

import com.belvilix.steamworks.registry.ModBlockEntities;
import com.belvilix.steamworks.registry.ModFluids;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.foundation.utility.CreateLang;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;

/**
 * Consumes buffered steam and reports a blaze-burner heat level to the Create basin above.
 */
public class SteamBasinHeaterBlockEntity extends BlockEntity implements IHaveGoggleInformation {
    /**
     * The filter accepts only fluids of the steam type. At 20 mB per drain, a full 1000 mB buffer
     * lasts 50 drain cycles, which is 500 game ticks.
     */
    private final FluidTank tank = new FluidTank(1000, fs -> fs.getFluid().getFluidType() == ModFluids.STEAM_TYPE.get()) {
        @Override
        protected void onContentsChanged() {
            // Each change to the contents marks the entity dirty. When f_46443_ is false, it also
            // calls m_7260_ with the unchanged state passed twice, so the block entity data is
            // pushed out without changing the block.
            m_6596_();
            if (f_58857_ != null && !f_58857_.f_46443_) {
                f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
            }
        }
    };
    /**
     * The capability returns the tank itself, and invalidateCaps invalidates this optional when
     * the entity is torn down.
     */
    private final LazyOptional<IFluidHandler> fluidCapability = LazyOptional.of(() -> tank);

    public SteamBasinHeaterBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.STEAM_BASIN_HEATER.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, SteamBasinHeaterBlockEntity entity) {
        // Work proceeds only when game time is a multiple of 10 and the level is a ServerLevel.
        // With 20 mB per run, this is the "20 mB / 0.5 s" shown in the tooltip.
        if (level.m_46467_() % 10L != 0L || !(level instanceof ServerLevel serverLevel)) {
            return;
        }

        boolean providing = false;
        SteamBoilerControllerBlockEntity controller = null;

        // Steam is only drawn while a basin sits directly above the heater.
        if (serverLevel.m_8055_(pos.m_7494_()).m_60713_(AllBlocks.BASIN.get())) {
            FluidTankBlockEntity createTank = findCreateTank(serverLevel, pos);
            // A controller is found only through an adjacent Create tank; without a tank the steam
            // is never graded superheated, so heat stays at KINDLED at most.
            controller = createTank == null ? null : findController(serverLevel, createTank);
            // A partial drain still counts: with 5 mB left, drained holds 5 mB and is not empty,
            // so heat is supplied for this cycle.
            FluidStack drained = entity.tank.drain(20, IFluidHandler.FluidAction.EXECUTE);
            providing = !drained.isEmpty();

            // Tell the controller feeding the adjacent tank how much steam this heater uses.
            if (controller != null) {
                // The reported figure is always the fixed 20, whatever amount was actually
                // drained.
                controller.reportSteamConsumption(20);
            }
        }

        // NONE without steam, SEETHING for superheated controller steam, otherwise KINDLED.
        BlazeBurnerBlock.HeatLevel outputHeat = !providing
                ? BlazeBurnerBlock.HeatLevel.NONE
                : (controller != null && controller.superheated() ? BlazeBurnerBlock.HeatLevel.SEETHING : BlazeBurnerBlock.HeatLevel.KINDLED);

        // The state is written only when the level changes, so a steady heat level causes no block
        // update each cycle; for example, running out of steam moves KINDLED to NONE once.
        if (state.m_61143_(BlazeBurnerBlock.HEAT_LEVEL) != outputHeat) {
            serverLevel.m_7731_(pos, state.m_61124_(BlazeBurnerBlock.HEAT_LEVEL, outputHeat), 3);
        }
        entity.m_6596_();
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        // The tooltip re-runs the basin and tank lookups each time instead of storing them from
        // serverTick.
        boolean hasBasin = f_58857_ != null && f_58857_.m_8055_(f_58858_.m_7494_()).m_60713_(AllBlocks.BASIN.get());
        FluidTankBlockEntity createTank = f_58857_ == null ? null : findCreateTank(f_58857_, f_58858_);
        // createTank can be non-null only when f_58857_ is non-null, so findController always
        // receives a level here.
        var controller = createTank == null ? null : findController(f_58857_, createTank);
        // The heated flag is read from the block state, which only serverTick writes.
        boolean providing = m_58900_().m_61143_(BlazeBurnerBlock.HEAT_LEVEL) != BlazeBurnerBlock.HeatLevel.NONE;

        CreateLang.builder().text("Steamworks Basin Heater").forGoggles(tooltip);
        tooltip.add(Component.m_237113_("Heat level: " + m_58900_().m_61143_(BlazeBurnerBlock.HEAT_LEVEL).name()));
        tooltip.add(Component.m_237113_("Steam grade: " + (controller != null && controller.superheated() ? "SUPERHEATED" : "NORMAL")));
        // The input source is chosen in priority order: a non-empty buffer first, then an adjacent
        // tank, then "Pipe/none".
        tooltip.add(Component.m_237113_("Steam input: " + (tank.getFluidAmount() > 0 ? "Internal buffer" : (createTank != null ? "Adjacent tank" : "Pipe/none"))));
        tooltip.add(Component.m_237113_("Adjacent tank: " + (createTank != null ? "Found" : "None")));
        tooltip.add(Component.m_237113_("Internal Steam: " + tank.getFluidAmount() + " / " + tank.getCapacity() + " mB"));
        tooltip.add(Component.m_237113_("Basin above: " + (hasBasin ? "Yes" : "No")));
        tooltip.add(Component.m_237113_("Steam demand: 20 mB / 0.5 s"));
        // HEATED requires both a heat state other than NONE and a basin above right now. If the
        // basin has been removed since the last tick, this shows NONE even though the state is
        // still heated.
        tooltip.add(Component.m_237113_("Create signal: " + (providing && hasBasin ? "HEATED" : "NONE")));
        return true;
    }

    /**
     * Both lookups pass straight through to SteamPipeNetwork and are shared by the tick and the
     * tooltip.
     */
    private static FluidTankBlockEntity findCreateTank(Level level, BlockPos heaterPos) {
        return SteamPipeNetwork.findTank(level, heaterPos);
    }

    private static SteamBoilerControllerBlockEntity findController(Level level, FluidTankBlockEntity createTank) {
        return SteamPipeNetwork.findController(level, createTank);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Only the tank is saved, because the heat level lives in the block state.
        tag.m_128365_("Tank", tank.writeToNBT(new CompoundTag()));
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // If the "Tank" key is missing, the tank keeps whatever it already holds.
        if (tag.m_128441_("Tank")) {
            tank.readFromNBT(tag.m_128469_("Tank"));
        }
    }

    @Override
    public CompoundTag m_5995_() {
        // Clients receive the tag built by m_187482_, and handleUpdateTag passes it to the same
        // loader used for saved data.
        return m_187482_();
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // The same fluid handler is returned for every side.
        return cap == ForgeCapabilities.FLUID_HANDLER ? fluidCapability.cast() : super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating the optional tells anything holding the fluid capability that the tank is
        // no longer available.
        fluidCapability.invalidate();
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return getUpdatePacket();
    }
}
