// Stand-in for Create's BoilerData: the boiler a fluid tank becomes when engines or whistles are
// attached. Create's own heat and water accounting is not rebuilt; its fields are set from outside.
package com.simibubi.create.content.fluids.tank;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

public class BoilerData {
    public int attachedEngines;
    public int attachedWhistles;
    public int activeHeat;
    public float waterSupply;
    public boolean passiveHeat;

    public void tick(FluidTankBlockEntity controller) {
    }

    public boolean isActive() {
        // Create counts a boiler as active as soon as an engine or whistle is attached; this stub
        // instead needs both some active heat and some water supply.
        return activeHeat > 0 && waterSupply > 0;
    }

    public float getEngineEfficiency(int boilerSize) {
        int level = Math.min(activeHeat, Math.min(getMaxHeatLevelForBoilerSize(boilerSize), getMaxHeatLevelForWaterSupply()));
        return attachedEngines == 0 ? 0 : Math.min(1, level / (float) attachedEngines);
    }

    public int getMaxHeatLevelForBoilerSize(int boilerSize) {
        // Create caps this level at 18; this stub does not, so for example 100 cells give 25.
        return boilerSize / 4;
    }

    public int getMaxHeatLevelForWaterSupply() {
        return (int) waterSupply;
    }

    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking, int boilerSize) {
        tooltip.add(Component.m_237113_("Boiler Status"));
        tooltip.add(Component.m_237113_("Heat: " + activeHeat + ", engines: " + attachedEngines));
        return true;
    }

    public CompoundTag write() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("ActiveHeat", activeHeat);
        tag.m_128350_("Supply", waterSupply);
        tag.m_128379_("PassiveHeat", passiveHeat);
        tag.m_128405_("Engines", attachedEngines);
        tag.m_128405_("Whistles", attachedWhistles);
        return tag;
    }

    public void read(CompoundTag tag, int boilerSize) {
        activeHeat = tag.m_128451_("ActiveHeat");
        waterSupply = tag.m_128457_("Supply");
        passiveHeat = tag.m_128471_("PassiveHeat");
        attachedEngines = tag.m_128451_("Engines");
        attachedWhistles = tag.m_128451_("Whistles");
    }

    public BoilerFluidHandler createHandler() {
        return new BoilerFluidHandler();
    }

    /** The boiler's fluid handler; the base boiler's water accounting is not rebuilt, so it takes nothing. */
    public class BoilerFluidHandler implements IFluidHandler {
        @Override
        public int getTanks() {
            return 1;
        }

        @Override
        public FluidStack getFluidInTank(int tank) {
            return FluidStack.EMPTY;
        }

        @Override
        public int getTankCapacity(int tank) {
            return 0;
        }

        @Override
        public boolean isFluidValid(int tank, FluidStack stack) {
            return false;
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            return 0;
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            return FluidStack.EMPTY;
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            return FluidStack.EMPTY;
        }
    }
}
