/*
 * Holds boiler values pushed in each tick by the tank behaviour, in place of the base boiler tick.
 * setSteamState maps activity, grade and pressure onto activeHeat and waterSupply.
 * setSteamEfficiency and setConsumptionDiagnostics fill in the rest. bindTank links the data to
 * the tank whose inventory feeds the tooltip and the fluid handler. Engine efficiency is the
 * stored steam efficiency, but only while heat is active and engines are attached. The extra
 * fields are saved alongside the base NBT, and createHandler exposes the bound tank as a single
 * steam tank.
 */
package com.belvilix.steamworks.content;

import com.belvilix.steamworks.registry.ModFluids;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.content.fluids.tank.BoilerData;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import com.simibubi.create.foundation.utility.CreateLang;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

/**
 * Boiler state set from outside by the tank behaviour; the base boiler logic is replaced so heat
 * and supply follow the controller's pressure.
 */
public class SteamworksBoilerData extends BoilerData {
    /**
     * Held in 0 to 1 by setSteamEfficiency; setSteamState writes 1 or 0 directly.
     */
    private float steamEfficiency;
    /**
     * Null until bindTank is called; while null, the handler and tooltip report empty and zero.
     */
    private FluidTankBlockEntity tank;
    private int steamDemand;
    private int steamDrained;
    private int pressure;
    /**
     * Defaults to 100, the same value read falls back to when the key is absent.
     */
    private int temperature = 100;

    public void bindTank(FluidTankBlockEntity tank) {
        this.tank = tank;
    }

    public void setConsumptionDiagnostics(int demand, int drained) {
        steamDemand = demand;
        steamDrained = drained;
    }

    public void setSteamState(boolean active, boolean superheated, int pressure, int temperature) {
        // Superheated gives 18, which equals the fixed maximum heat level; the tooltip uses that
        // to show the SUPERHEATED grade.
        activeHeat = active ? (superheated ? 18 : 10) : 0;
        // The pressure divided by 30 is clamped to 1 through 18: 300 gives 10.0, 600 gives 18, and
        // 15 gives 1.
        waterSupply = active ? Math.max(1.0f, Math.min(18.0f, pressure / 30.0f)) : 0.0f;
        passiveHeat = false;
        // This is overwritten when the tank behaviour calls setSteamEfficiency right after this
        // method.
        steamEfficiency = active ? 1.0f : 0.0f;
        this.pressure = pressure;
        this.temperature = temperature;
    }

    @Override
    public void tick(FluidTankBlockEntity ignored) {
        // Steamworks owns steam state for its controller and pressure-gated engine.
    }

    public void setSteamEfficiency(float efficiency) {
        steamEfficiency = Math.max(0.0f, Math.min(1.0f, efficiency));
    }

    @Override
    public float getEngineEfficiency(int ignoredSize) {
        // For example, active heat with two engines and efficiency 0.5 returns 0.5; no engines
        // returns 0.
        return activeHeat > 0 && attachedEngines > 0 ? steamEfficiency : 0.0f;
    }

    @Override
    public int getMaxHeatLevelForBoilerSize(int ignoredSize) {
        // Fixed at 18 whatever the boiler size.
        return 18;
    }

    @Override
    public int getMaxHeatLevelForWaterSupply() {
        // Any positive supply allows the full 18; zero supply allows none.
        return waterSupply > 0.0f ? 18 : 0;
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking, int tankSize) {
        CreateLang.builder().text("Steamworks Boiler").forGoggles(tooltip);

        // Running needs at least one engine and nonzero efficiency; an engine with zero efficiency
        // shows as Starved.
        String status = attachedEngines <= 0 ? "No Engine" : steamEfficiency > 0.0f ? "Running" : "Starved";
        String grade = activeHeat >= 18 ? "SUPERHEATED" : "NORMAL";
        int steamAmount = tank == null ? 0 : tank.getTankInventory().getFluidAmount();
        int steamCapacity = tank == null ? 0 : tank.getTankInventory().getCapacity();
        // Nominal output is one engine's stress capacity times the engine count, and effective
        // output scales it by efficiency, so two engines at 0.5 show one engine's worth.
        long nominalOutput = Math.round(BlockStressValues.getCapacity(AllBlocks.STEAM_ENGINE.get()) * attachedEngines);
        long effectiveOutput = Math.round(nominalOutput * steamEfficiency);
        tooltip.add(Component.m_237113_("Status: " + status)
                .m_130940_(status.equals("Running") ? ChatFormatting.GREEN : ChatFormatting.RED));
        tooltip.add(Component.m_237113_("Steam: " + steamAmount + " / " + steamCapacity + " mB"));
        tooltip.add(Component.m_237113_("Grade: " + grade)
                .m_130940_(grade.equals("SUPERHEATED") ? ChatFormatting.GOLD : ChatFormatting.AQUA));
        tooltip.add(Component.m_237113_("Pressure: " + pressure + " kPa"));
        tooltip.add(Component.m_237113_("Temperature: " + temperature + " C"));
        tooltip.add(Component.m_237113_("Engines: " + attachedEngines));
        tooltip.add(Component.m_237113_("Efficiency: " + Math.round(steamEfficiency * 100.0f) + "%"));
        tooltip.add(Component.m_237113_("Steam use: " + steamDemand + " mB/t (drained " + steamDrained + ")"));
        tooltip.add(Component.m_237113_("Kinetic output: " + effectiveOutput + " / " + nominalOutput + " SU"));
        return true;
    }

    @Override
    public CompoundTag write() {
        // Base boiler fields are written first, and the extra keys are added to the same tag.
        CompoundTag tag = super.write();
        tag.m_128350_("SteamworksEfficiency", steamEfficiency);
        tag.m_128405_("SteamworksDemand", steamDemand);
        tag.m_128405_("SteamworksDrained", steamDrained);
        tag.m_128405_("SteamworksPressure", pressure);
        tag.m_128405_("SteamworksTemperature", temperature);
        return tag;
    }

    @Override
    public void read(CompoundTag tag, int tankSize) {
        super.read(tag, tankSize);
        steamEfficiency = tag.m_128457_("SteamworksEfficiency");
        steamDemand = tag.m_128451_("SteamworksDemand");
        steamDrained = tag.m_128451_("SteamworksDrained");
        pressure = tag.m_128451_("SteamworksPressure");
        // A missing temperature key reads as 100 rather than 0.
        temperature = tag.m_128441_("SteamworksTemperature") ? tag.m_128451_("SteamworksTemperature") : 100;
    }

    @Override
    public BoilerFluidHandler createHandler() {
        return new SteamFluidHandler(this);
    }

    /**
     * Exposes the bound tank's inventory as tank index 0 and accepts only fluids of the steam
     * fluid type.
     */
    private final class SteamFluidHandler extends BoilerFluidHandler {
        private final SteamworksBoilerData data;

        private SteamFluidHandler(SteamworksBoilerData owner) {
            // BoilerFluidHandler is an inner class of BoilerData, so its constructor needs this
            // qualified call to supply the enclosing instance.
            owner.super();
            data = owner;
        }

        @Override
        public int getTanks() {
            return 1;
        }

        @Override
        public FluidStack getFluidInTank(int tankIndex) {
            return data.tank != null && tankIndex == 0 ? data.tank.getTankInventory().getFluid() : FluidStack.EMPTY;
        }

        @Override
        public int getTankCapacity(int tankIndex) {
            return data.tank != null && tankIndex == 0 ? data.tank.getTankInventory().getCapacity() : 0;
        }

        @Override
        public boolean isFluidValid(int tankIndex, FluidStack resource) {
            // Validity is checked by fluid type, so any fluid of the steam type passes.
            return tankIndex == 0 && resource.getFluid().getFluidType() == ModFluids.STEAM_TYPE.get();
        }

        @Override
        public int fill(FluidStack resource, IFluidHandler.FluidAction action) {
            return isFluidValid(0, resource) && data.tank != null ? data.tank.getTankInventory().fill(resource, action) : 0;
        }

        @Override
        public FluidStack drain(FluidStack resource, IFluidHandler.FluidAction action) {
            return data.tank != null && isFluidValid(0, resource) ? data.tank.getTankInventory().drain(resource, action) : FluidStack.EMPTY;
        }

        @Override
        public FluidStack drain(int maxDrain, IFluidHandler.FluidAction action) {
            // Draining by amount skips the type check and takes whatever fluid the tank holds.
            return data.tank == null ? FluidStack.EMPTY : data.tank.getTankInventory().drain(maxDrain, action);
        }
    }
}
