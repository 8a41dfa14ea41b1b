/*
 * Simulates a boiler that feeds steam into an adjacent multiblock fluid tank and keeps its own
 * water store. The static tick acts only when the level's time value is divisible by 10. On those
 * calls it finds the tank controller, counts lit blaze burners under it, and updates pressure,
 * temperature and a superheated flag, carrying fractional changes between calls in remainder
 * fields. It then fills the tank with steam and drains water one-for-one. Steam users add demand
 * between acting ticks through reportSteamConsumption; tick subtracts that demand from the
 * pressure change and then clears it.
 */
package com.belvilix.steamworks.content;

import com.belvilix.steamworks.registry.ModBlockEntities;
import com.belvilix.steamworks.registry.ModFluids;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;
import com.simibubi.create.content.redstone.thresholdSwitch.ThresholdSwitchObservable;
import com.simibubi.create.foundation.utility.CreateLang;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;

import org.jetbrains.annotations.Nullable;

public class SteamBoilerControllerBlockEntity extends BlockEntity implements IHaveGoggleInformation,
        ThresholdSwitchObservable {
    /**
     * Hysteresis band: the flag turns on at 350 or above and off at 325 or below, so between 326
     * and 349 it keeps its previous value instead of flickering.
     */
    private static final int SUPERHEAT_ENTER = 350;
    private static final int SUPERHEAT_EXIT = 325;

    private int pressure = 0;
    private int temperature = 100;
    private boolean superheated;
    /**
     * Fractional parts of the per-tick changes, carried to the next acting tick; the pressure and
     * temperature remainders can go negative when the deltas are negative.
     */
    private double productionRemainder;
    private double pressureRemainder;
    private double temperatureRemainder;
    /**
     * Demand summed since the last acting tick; tick uses it once in the pressure change and then
     * resets it to 0.
     */
    private int reportedConsumption;
    /**
     * Holds up to 10,000 mB and accepts only fluid that passes the validator's comparison; each
     * content change runs the two calls, and the level notification is skipped when the level is
     * null or its f_46443_ flag is true.
     */
    private final FluidTank waterTank = new FluidTank(10_000, fluid -> fluid.getFluid() == Fluids.f_76193_) {
        @Override
        protected void onContentsChanged() {
            m_6596_();
            if (f_58857_ != null && !f_58857_.f_46443_)
                f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    };
    /**
     * Exposes waterTank on every side through getCapability, and is invalidated in invalidateCaps.
     */
    private final LazyOptional<IFluidHandler> waterCapability = LazyOptional.of(() -> waterTank);

    public SteamBoilerControllerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.STEAM_BOILER_CONTROLLER.get(), pos, state);
    }

    public int pressure() {
        return pressure;
    }

    public int temperature() {
        return temperature;
    }

    public boolean superheated() {
        return superheated;
    }

    /**
     * Rescans burners on every call and uses the same formula as tick's potential production,
     * floored. Example: 2 normal and 1 superheated burner with 4000 mB of water give 175 × 0.5 =
     * 87; 100 mB or less gives 0.
     */
    public int productionRate() {
        FluidTankBlockEntity tank = findTank(f_58857_, f_58858_);
        BurnerSummary burners = tank == null ? new BurnerSummary() : scanBurners(f_58857_, tank);
        if (waterTank.getFluidAmount() <= 100)
            return 0;
        return (int) Math.floor((burners.normal * 50 + burners.superheated * 75)
                * Math.min(1.0, waterTank.getFluidAmount() / 8000.0));
    }

    /**
     * The value depends on when it is read, because tick clears the counter on each acting call.
     */
    public int reportedDemand() {
        return reportedConsumption;
    }

    @Nullable
    public FluidTankBlockEntity attachedTank() {
        return findTank(f_58857_, f_58858_);
    }

    @Override
    public int getMinValue() {
        return 0;
    }

    @Override
    public int getMaxValue() {
        // Matches the 600 clamp that tick applies to pressure.
        return 600;
    }

    @Override
    public int getCurrentValue() {
        return pressure;
    }

    @Override
    public MutableComponent format(int value) {
        return Component.m_237113_(value + " kPa");
    }

    /**
     * Negative amounts are clamped to 0, so they can never lower the accumulated demand.
     */
    public void reportSteamConsumption(int amount) {
        reportedConsumption += Math.max(0, amount);
    }

    /**
     * Pressure is not lowered here; the amount only joins the demand that the next acting tick
     * subtracts.
     */
    public void consumePressure(int amount) {
        reportSteamConsumption(amount);
    }

    /**
     * Scales pressure from 25% for a nearly empty network up to 100% when full. Example: pressure
     * 400 with 500 of 1000 mB gives a factor of 0.625 and a result of 250.
     */
    public int effectivePressure(int steamAmount, int steamCapacity) {
        if (steamCapacity <= 0 || steamAmount <= 0)
            return 0;
        double fillFactor = 0.25 + 0.75 * Math.min(1.0, (double) steamAmount / steamCapacity);
        return (int) Math.round(pressure * fillFactor);
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean sneaking) {
        CreateLang.builder()
                .text("Steamworks Boiler")
                .forGoggles(tooltip);
        FluidTankBlockEntity tank = findTank(f_58857_, f_58858_);
        BurnerSummary burners = tank == null ? new BurnerSummary() : scanBurners(f_58857_, tank);
        boolean active = burners.total() > 0;
        tooltip.add(Component.m_237113_("Status: " + (active ? "Active" : "Inactive")));
        tooltip.add(Component.m_237113_("Burners: " + burners.normal + " heated, " + burners.superheated
                + " superheated"));
        tooltip.add(Component.m_237113_("Pressure: " + pressure + " kPa"));
        tooltip.add(Component.m_237113_("Temperature: " + temperature + " C"));
        // Repeats the productionRate formula so the tooltip shows the same figure.
        int baseProduction = burners.normal * 50 + burners.superheated * 75;
        int production = waterTank.getFluidAmount() <= 100 ? 0
                : (int) Math.floor(baseProduction * Math.min(1.0, waterTank.getFluidAmount() / 8000.0));
        tooltip.add(Component.m_237113_("Water: " + waterTank.getFluidAmount() + " / 10000 mB"));
        tooltip.add(Component.m_237113_("Production: " + production + " mB / 0.5 s"));
        return true;
    }

    /**
     * Sends the player a literal message with the tank's dimensions and whether any burner under
     * it is lit, or a not-found message when no tank controller is adjacent.
     */
    public void reportStatus(Player player) {
        FluidTankBlockEntity tank = findTank(f_58857_, f_58858_);
        if (tank == null) {
            player.m_5661_(Component.m_237113_("Steamworks: no adjacent Create tank controller found"), false);
            return;
        }
        boolean burner = hasLitBurner(f_58857_, tank);
        player.m_5661_(Component.m_237113_("Steamworks: tank width=" + tank.getWidth() + ", height="
                + tank.getHeight() + ", size=" + tank.getTotalTankSize() + ", lit burner=" + burner), false);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SteamBoilerControllerBlockEntity controller) {
        if (level.m_46467_() % 10 != 0)
            return;

        FluidTankBlockEntity tank = findTank(level, pos);
        BurnerSummary burners = tank == null ? new BurnerSummary() : scanBurners(level, tank);
        // Larger tanks respond more slowly: up to 4 blocks the mass is 1, and each further 12
        // blocks add 1. Example: size 16 gives 1 + 12/12 = 2, which halves both deltas.
        double thermalMass = tank == null ? 1.0 : 1.0 + Math.max(0, tank.getTotalTankSize() - 4) / 12.0;
        boolean hasWater = controller.waterTank.getFluidAmount() > 100;
        double waterFactor = Math.min(1.0, controller.waterTank.getFluidAmount() / 8000.0);
        int baseProduction = burners.normal * 50 + burners.superheated * 75;
        double potentialProduction = hasWater ? baseProduction * waterFactor : 0;

        // Example: 2 normal burners, 8000 mB of water, no demand and mass 1 give (100/10 − 0)/1 =
        // +10 per acting tick.
        double pressureDelta = (potentialProduction / 10.0 - controller.reportedConsumption / 10.0) / thermalMass;
        // With no burner or 100 mB of water or less, pressure decays by an extra 2 per acting
        // tick, divided by the thermal mass.
        if (burners.total() == 0 || !hasWater)
            pressureDelta -= 2.0 / thermalMass;
        controller.pressureRemainder += pressureDelta;
        // The int cast truncates toward zero, so negative fractions also carry over. Example: a
        // remainder of −2.5 gives a step of −2 and leaves −0.5.
        int pressureStep = (int) controller.pressureRemainder;
        controller.pressureRemainder -= pressureStep;
        // The remainder is kept even when the clamp cuts off the step.
        controller.pressure = Math.max(0, Math.min(600, controller.pressure + pressureStep));
        // Cleared here so that each report counts in exactly one pressure update.
        controller.reportedConsumption = 0;

        // Temperature rises by 2 per normal burner and 5 per superheated burner, whatever the
        // water level; the cooling term below applies only without burners or water.
        double temperatureDelta = (burners.normal * 2.0 + burners.superheated * 5.0) / thermalMass;
        if (burners.total() == 0 || !hasWater)
            temperatureDelta -= 1.0 / thermalMass;
        controller.temperatureRemainder += temperatureDelta;
        int temperatureStep = (int) controller.temperatureRemainder;
        controller.temperatureRemainder -= temperatureStep;
        // Clamped to 100–450, so 100 is the floor that cooling stops at.
        controller.temperature = Math.max(100, Math.min(450, controller.temperature + temperatureStep));
        if (!controller.superheated && controller.temperature >= SUPERHEAT_ENTER)
            controller.superheated = true;
        else if (controller.superheated && controller.temperature <= SUPERHEAT_EXIT)
            controller.superheated = false;

        // Production needs a tank at least 3 wide with positive size and at least one burner.
        // Otherwise the fractional carry is dropped, and the branch still ends with the same two
        // calls as the normal path so the new pressure and temperature are not skipped.
        if (tank == null || tank.getWidth() < 3 || tank.getTotalTankSize() <= 0 || burners.total() == 0) {
            controller.productionRemainder = 0;
            controller.m_6596_();
            level.m_7260_(pos, state, state, 3);
            return;
        }

        // With 100 mB of water or less, no steam is made, matching the hasWater test above.
        if (controller.waterTank.getFluidAmount() <= 100) {
            controller.productionRemainder = 0;
            controller.m_6596_();
            level.m_7260_(pos, state, state, 3);
            return;
        }

        // Example: 87.5 potential plus a 0.75 carry gives 88.25, so 88 mB is offered (if at least
        // that much water is stored) and 0.25 carries over.
        double requested = potentialProduction + controller.productionRemainder;
        // Production cannot exceed the stored water, because water is drained one-for-one with
        // steam. Only the fraction below 1 mB carries over.
        int production = Math.min((int) Math.floor(requested), controller.waterTank.getFluidAmount());
        controller.productionRemainder = requested - Math.floor(requested);
        if (production > 0) {
            // EXECUTE actually fills the tank, and the return value is the amount accepted, which
            // may be less than offered when the tank is full.
            int accepted = tank.getTankInventory().fill(new FluidStack(ModFluids.STEAM.get(), production),
                    IFluidHandler.FluidAction.EXECUTE);
            // Only the steam the tank actually accepted consumes water. The refused part is not
            // owed later: its water stays in the boiler.
            controller.waterTank.drain(accepted, IFluidHandler.FluidAction.EXECUTE);
        }
        controller.m_6596_();
        level.m_7260_(pos, state, state, 3);
    }

    @Nullable
    private static FluidTankBlockEntity findTank(Level level, BlockPos pos) {
        // Checks the six neighbours in Direction.values() order and returns the first tank whose
        // controller is non-null; any other adjacent tanks are ignored.
        for (Direction direction : Direction.values()) {
            BlockEntity be = level.m_7702_(pos.m_121945_(direction));
            if (!(be instanceof FluidTankBlockEntity tank))
                continue;
            FluidTankBlockEntity controller = tank.getControllerBE();
            if (controller != null)
                return controller;
        }
        return null;
    }

    private static boolean hasLitBurner(Level level, FluidTankBlockEntity tank) {
        return scanBurners(level, tank).total() > 0;
    }

    /**
     * Looks at a width × width square one block below the controller tank's position, offset by
     * positive x and z. SPECIAL fuel counts as superheated, any other fuel except NONE counts as
     * normal, and non-burner blocks are skipped.
     */
    private static BurnerSummary scanBurners(Level level, FluidTankBlockEntity tank) {
        BurnerSummary summary = new BurnerSummary();
        BlockPos origin = tank.m_58899_();
        for (int x = 0; x < tank.getWidth(); x++) {
            for (int z = 0; z < tank.getWidth(); z++) {
                BlockEntity blockEntity = level.m_7702_(origin.m_7918_(x, -1, z));
                if (!(blockEntity instanceof BlazeBurnerBlockEntity burner))
                    continue;
                if (burner.getActiveFuel() == BlazeBurnerBlockEntity.FuelType.SPECIAL)
                    summary.superheated++;
                else if (burner.getActiveFuel() != BlazeBurnerBlockEntity.FuelType.NONE)
                    summary.normal++;
            }
        }
        return summary;
    }

    private static final class BurnerSummary {
        private int normal;
        private int superheated;

        private int total() {
            return normal + superheated;
        }
    }

    /**
     * reportedConsumption is not written, so pending demand is lost when the data is saved and
     * reloaded.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Pressure", pressure);
        tag.m_128405_("Temperature", temperature);
        tag.m_128379_("Superheated", superheated);
        tag.m_128347_("ProductionRemainder", productionRemainder);
        tag.m_128347_("PressureRemainder", pressureRemainder);
        tag.m_128347_("TemperatureRemainder", temperatureRemainder);
        tag.m_128365_("Water", waterTank.writeToNBT(new CompoundTag()));
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        pressure = tag.m_128451_("Pressure");
        temperature = tag.m_128451_("Temperature");
        superheated = tag.m_128471_("Superheated");
        productionRemainder = tag.m_128459_("ProductionRemainder");
        pressureRemainder = tag.m_128459_("PressureRemainder");
        temperatureRemainder = tag.m_128459_("TemperatureRemainder");
        // When the Water key is absent, the tank keeps its current contents instead of being
        // cleared.
        if (tag.m_128441_("Water"))
            waterTank.readFromNBT(tag.m_128469_("Water"));
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        if (capability == ForgeCapabilities.FLUID_HANDLER)
            return waterCapability.cast();
        return super.getCapability(capability, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        waterCapability.invalidate();
    }

    @Override
    public CompoundTag m_5995_() {
        return m_187482_();
    }

    /**
     * Client sync tags go through the same load method as saved data, so both carry the same
     * fields.
     */
    @Override
    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
