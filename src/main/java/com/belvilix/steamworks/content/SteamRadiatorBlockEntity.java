/*
 * Runs a radiator that buffers up to 1,000 mB of steam and, on each call whose m_46467_ value is a
 * multiple of 10, drains an amount set by its current heat tier. Pressure and temperature come
 * from a boiler controller reached through SteamPipeNetwork when one is found, or else from a
 * local ramp. Together they pick a new tier from 0 to 3, which is written back into the block
 * state and sets the next cycle's demand and the box in front of the block where particles may
 * appear. The goggle tooltip reads the same tier, tank and controller, and the three values are
 * saved under fixed NBT keys and sent to clients through the update tag and packet.
 */
package com.belvilix.steamworks.content;

import com.belvilix.steamworks.registry.ModBlockEntities;
import com.belvilix.steamworks.registry.ModFluids;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import com.simibubi.create.foundation.utility.CreateLang;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;

import org.jetbrains.annotations.NotNull;

public class SteamRadiatorBlockEntity extends BlockEntity implements IHaveGoggleInformation {
    /**
     * The filter compares fluid types, so any fluid whose type is ModFluids.STEAM_TYPE is
     * accepted; SteamTankBlockEntity instead compares the fluid itself.
     */
    private final FluidTank tank = new FluidTank(1_000, stack -> stack.getFluid().getFluidType() == ModFluids.STEAM_TYPE.get()) {
        @Override protected void onContentsChanged() {
            m_6596_();
            // The follow-up call runs only when a level is attached and its f_46443_ flag is
            // false.
            if (f_58857_ != null && !f_58857_.f_46443_)
                f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    };
    private final LazyOptional<IFluidHandler> cap = LazyOptional.of(() -> tank);

    /**
     * These defaults equal the values restored whenever a drain comes back empty, so a new
     * radiator also computes tier 0.
     */
    private int pressure = 0;
    private int temperature = 100;

    public SteamRadiatorBlockEntity(BlockPos pos, BlockState state) { super(ModBlockEntities.STEAM_RADIATOR.get(), pos, state); }

    @Override public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        // The tier is read from the block state rather than recomputed, so the tooltip shows the
        // result of the last server cycle.
        int tier = m_58900_().m_61143_(SteamRadiatorBlock.HEAT_TIER);
        FluidTankBlockEntity tank = f_58857_ == null ? null : findCreateTank(f_58857_, f_58858_);
        // A controller is looked up only when a Create tank was found, and only a found controller
        // can report SUPERHEATED.
        SteamBoilerControllerBlockEntity controller = tank == null ? null : findController(f_58857_, tank);

        CreateLang.builder().text("Steamworks Radiator").forGoggles(tooltip);
        tooltip.add(Component.m_237113_("Status: " + (tier > 0 ? "Active" : "Starved")));
        tooltip.add(Component.m_237113_("Steam grade: " + (controller != null && controller.superheated() ? "SUPERHEATED" : "NORMAL")));
        tooltip.add(Component.m_237113_("Heat tier: " + tier));
        tooltip.add(Component.m_237113_("Area: " + (tier == 1 ? "3x3x2" : tier == 2 ? "5x5x4" : tier == 3 ? "7x7x5" : "Inactive")));
        tooltip.add(Component.m_237113_("Internal Steam: " + this.tank.getFluidAmount() + " / " + this.tank.getCapacity() + " mB"));
        // Same mapping as serverTick: tiers 0 and 1 both give 10 mB.
        int demand = tier == 3 ? 30 : tier == 2 ? 20 : 10;
        tooltip.add(Component.m_237113_("Steam demand: " + demand + " mB / 0.5 s"));
        tooltip.add(Component.m_237113_("Pressure: " + pressure + " kPa"));
        tooltip.add(Component.m_237113_("Temperature: " + temperature + " C"));
        return true;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, SteamRadiatorBlockEntity be) {
        // The rest of the method runs once every 10 counter values, so demand, pressure ramping
        // and particles are all per cycle, not per call.
        if (level.m_46467_() % 10 != 0) return;
        FluidTankBlockEntity tank = findCreateTank(level, pos);
        SteamBoilerControllerBlockEntity controller = tank == null ? null : findController(level, tank);
        // Demand comes from the tier stored by the previous cycle; a starved tier-0 radiator still
        // asks for 10 mB, which lets it start again once steam arrives.
        int demand = state.m_61143_(SteamRadiatorBlock.HEAT_TIER) == 3 ? 30 : state.m_61143_(SteamRadiatorBlock.HEAT_TIER) == 2 ? 20 : 10;
        // The drain may return less than demand, and any non-empty result counts as supplied.
        FluidStack received = be.tank.drain(demand, IFluidHandler.FluidAction.EXECUTE);
        if (!received.isEmpty()) {
            if (controller != null) {
                // Values are copied from the controller, and the full demand is reported whatever
                // amount was actually drained.
                be.pressure = controller.pressure(); be.temperature = controller.temperature();
                controller.reportSteamConsumption(demand);
            } else {
                // Without a controller, pressure climbs 10 per supplied cycle up to 600 and
                // temperature is raised to at least 200. From a cold start, tier 1 is reached
                // after 8 cycles (pressure 80) and tier 2 after 25 (pressure 250). Tier 3 needs
                // temperature 250, which this branch never supplies.
                be.pressure = Math.min(600, be.pressure + 10);
                be.temperature = Math.max(be.temperature, 200);
            }
        } else {
            // A single empty drain drops straight to tier 0 on this cycle.
            be.pressure = 0; be.temperature = 100;
        }

        // Both limits must be met for a tier. For example, temperature 260 with pressure 300 fails
        // tier 3's pressure limit of 450 and gives tier 2.
        int tier = be.temperature >= 250 && be.pressure >= 450 ? 3 : be.temperature >= 180 && be.pressure >= 250 ? 2 : be.temperature >= 120 && be.pressure >= 80 ? 1 : 0;
        if (tier > 0 && level instanceof ServerLevel server) {
            Direction facing = state.m_61143_(HorizontalDirectionalBlock.f_54117_);
            int length = tier == 1 ? 2 : tier == 2 ? 4 : 5;
            int half = tier == 1 ? 1 : tier == 2 ? 2 : 3;
            int height = tier == 1 ? 2 : tier == 2 ? 4 : 5;
            BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
            // The box starts one block in front (d from 1) and spans half blocks to each side and
            // height blocks upward. Tier 2 gives 4×5×4 = 80 cells, each rolled independently.
            for (int d = 1; d <= length; d++) for (int x = -half; x <= half; x++) for (int y = 0; y < height; y++) {
                cursor.m_122190_(pos).m_122175_(facing, d).m_122175_(facing.m_122427_(), x).m_122175_(Direction.UP, y);
                // With a 1.5% roll per cell, tier 2 averages about 1.2 particles per cycle and
                // tier 3 (175 cells) about 2.6.
                if (level.f_46441_.m_188501_() < 0.015f)
                    server.m_8767_(ParticleTypes.f_123796_, cursor.m_123341_()+0.5, cursor.m_123342_()+0.8, cursor.m_123343_()+0.5, 1, 0, 0.01, 0, 0.005);
            }
        }
        // The state is rewritten every cycle even when the tier is unchanged.
        level.m_7731_(pos, state.m_61124_(SteamRadiatorBlock.HEAT_TIER, tier), 3);
    }

    /**
     * Either lookup may return null, and both callers check for it before using the result.
     */
    private static FluidTankBlockEntity findCreateTank(Level level, BlockPos radiatorPos) {
        return SteamPipeNetwork.findTank(level, radiatorPos);
    }

    private static SteamBoilerControllerBlockEntity findController(Level level, FluidTankBlockEntity tank) {
        return SteamPipeNetwork.findController(level, tank);
    }

    @Override protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Pressure", pressure); tag.m_128405_("Temperature", temperature); tag.m_128365_("Tank", tank.writeToNBT(new CompoundTag()));
    }
    /**
     * Tank contents are replaced only when a "Tank" entry exists; otherwise the current contents
     * stay.
     */
    @Override public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag); pressure = tag.m_128451_("Pressure"); temperature = tag.m_128451_("Temperature");
        if (tag.m_128441_("Tank")) tank.readFromNBT(tag.m_128469_("Tank"));
    }
    /**
     * The update tag, handleUpdateTag and the data packet reuse the saved data and the same
     * loader, so clients receive pressure, temperature and tank contents.
     */
    @Override public CompoundTag m_5995_() { return m_187482_(); }
    @Override public void handleUpdateTag(CompoundTag tag) { m_142466_(tag); }
    public ClientboundBlockEntityDataPacket getUpdatePacket() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
    /**
     * The one internal tank is exposed on every side, including a null side.
     */
    @Override public @NotNull <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        return capability == ForgeCapabilities.FLUID_HANDLER ? cap.cast() : super.getCapability(capability, side);
    }
    /**
     * Invalidating the optional makes references held by neighbours stop resolving once the
     * capabilities are dropped.
     */
    @Override public void invalidateCaps() { super.invalidateCaps(); cap.invalidate(); }
    @Override public Packet m_58483_() { return getUpdatePacket(); }
}
