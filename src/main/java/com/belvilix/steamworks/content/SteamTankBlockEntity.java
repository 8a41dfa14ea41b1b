/*
 * Holds up to 16,000 mB of steam together with a pressure capped at MAX_PRESSURE and a
 * temperature. addSteam fills the tank, mixes temperature by amount and raises pressure, while
 * drawSteam drains it and lowers pressure by one step. Each tick, an empty tank lets pressure and
 * temperature fall toward 0 and 100, and once every 10 counter values pressure is mapped onto
 * SteamTankBlock's pressure_tier. The tank is offered as a Forge fluid handler, and its values are
 * saved under the same keys the radiator uses.
 */
package com.belvilix.steamworks.content;

import com.belvilix.steamworks.registry.ModBlockEntities;
import com.belvilix.steamworks.registry.ModFluids;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;

import org.jetbrains.annotations.NotNull;

public class SteamTankBlockEntity extends BlockEntity {
    public static final int MAX_PRESSURE = 600;
    public static final int MAX_TEMPERATURE = 500;

    private int pressure = 0;
    private int temperature = 100;
    /**
     * Only the exact ModFluids.STEAM fluid passes the filter.
     */
    private final FluidTank tank = new FluidTank(16_000, stack -> stack.getFluid() == ModFluids.STEAM.get()) {
        @Override
        protected void onContentsChanged() {
            m_6596_();
        }
    };
    private final LazyOptional<IFluidHandler> fluidCapability = LazyOptional.of(() -> tank);

    public SteamTankBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.STEAM_TANK.get(), pos, state);
    }

    public int pressure() { return pressure; }
    public int temperature() { return temperature; }
    /**
     * Uses the radiator's temperature cut-offs but ignores pressure.
     */
    public int heatTier() { return temperature >= 250 ? 3 : temperature >= 180 ? 2 : temperature >= 120 ? 1 : 0; }
    public FluidTank tank() { return tank; }

    public FluidStack drawSteam(int amount) {
        FluidStack drawn = tank.drain(amount, IFluidHandler.FluidAction.EXECUTE);
        // Pressure falls by 1 per non-empty draw, whatever amount was drawn.
        if (!drawn.isEmpty()) pressure = Math.max(0, pressure - 1);
        return drawn;
    }

    public void addSteam(int amount, int temp, int addedPressure) {
        int old = tank.getFluidAmount();
        tank.fill(new FluidStack(ModFluids.STEAM.get(), amount), IFluidHandler.FluidAction.EXECUTE);
        // Integer weighted average using the requested amount. For example, 1,000 mB at 150 plus
        // 500 at 300 gives (150000 + 150000) / 1500 = 200. An empty tank simply takes temp.
        temperature = old == 0 ? temp : (temperature * old + temp * amount) / Math.max(1, old + amount);
        pressure = Math.min(MAX_PRESSURE, pressure + addedPressure);
        m_6596_();
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, SteamTankBlockEntity be) {
        // Decay happens only while the tank is empty and pressure is positive, so temperature
        // stops falling once pressure reaches 0. For example, pressure 3 at 300 ends at pressure 0
        // and temperature 297.
        if (be.tank.getFluidAmount() <= 0 && be.pressure > 0) { be.pressure = Math.max(0, be.pressure - 1); be.temperature = Math.max(100, be.temperature - 1); }
        // Pressure 450 or more maps to 3, 250 or more to 2, any positive value to 1, and 0 to 0.
        if (level.m_46467_() % 10 == 0)
            level.m_7731_(pos, state.m_61124_(SteamTankBlock.PRESSURE_TIER, be.pressure >= 450 ? 3 : be.pressure >= 250 ? 2 : be.pressure > 0 ? 1 : 0), 3);
    }

    @Override protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Pressure", pressure); tag.m_128405_("Temperature", temperature); tag.m_128365_("Tank", tank.writeToNBT(new CompoundTag()));
    }
    @Override public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag); pressure = tag.m_128451_("Pressure"); temperature = tag.m_128451_("Temperature");
        if (tag.m_128441_("Tank")) tank.readFromNBT(tag.m_128469_("Tank"));
    }
    @Override public @NotNull <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return cap == ForgeCapabilities.FLUID_HANDLER ? fluidCapability.cast() : super.getCapability(cap, side);
    }
    @Override public void invalidateCaps() { super.invalidateCaps(); fluidCapability.invalidate(); }
}
