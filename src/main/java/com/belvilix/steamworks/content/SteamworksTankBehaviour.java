/*
 * Runs each tick on a controller tank, skipping when there is no level, when f_46443_ is set, or
 * when the tank is not the controller. It installs a SteamworksBoilerData in place of any other
 * boiler and feeds it. It finds the engines next to every tank cell and sums their steam demand.
 * It asks the network's controller for the effective pressure, drains up to that demand from the
 * tank's steam, and reports the demand to the controller. The results go into the boiler data
 * through setSteamState, setConsumptionDiagnostics and setSteamEfficiency in that order, because
 * setSteamState overwrites efficiency. Two diagnostic lines are logged every 41 ticks.
 */
package com.belvilix.steamworks.content;

import com.belvilix.steamworks.Steamworks;
import com.belvilix.steamworks.registry.ModFluids;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import com.simibubi.create.content.kinetics.steamEngine.SteamEngineBlockEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fluids.capability.IFluidHandler;

public class SteamworksTankBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<SteamworksTankBehaviour> TYPE = new BehaviourType<>();

    private final FluidTankBlockEntity tank;
    /**
     * Counts down between log bursts; it starts at 0, so the first tick logs.
     */
    private int debugCooldown;

    public SteamworksTankBehaviour(SmartBlockEntity blockEntity) {
        super(blockEntity);
        this.tank = (FluidTankBlockEntity) blockEntity;
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }

    @Override
    public void tick() {
        if (tank.m_58904_() == null || tank.m_58904_().f_46443_ || !tank.isController()) {
            return;
        }

        SteamworksBoilerData data;
        if (tank.boiler instanceof SteamworksBoilerData existing) {
            data = existing;
        } else {
            data = new SteamworksBoilerData();
            // Copying the counts keeps the engine and whistle totals when the boiler is replaced.
            data.attachedEngines = tank.boiler.attachedEngines;
            data.attachedWhistles = tank.boiler.attachedWhistles;
            tank.boiler = data;
        }
        // Rebinding every tick keeps the tooltip and fluid handler pointed at this tank.
        data.bindTank(tank);

        SteamBoilerControllerBlockEntity controller = SteamPipeNetwork.findController(tank.m_58904_(), tank);
        List<SteamEngineBlockEntity> engines = findEngines(tank);
        // With no controller the pressure is 0, so the boiler cannot become active.
        int operatingPressure = controller == null ? 0 : controller.effectivePressure(tank.getTankInventory().getFluidAmount(), tank.getTankInventory().getCapacity());
        // The boiler needs positive pressure and at least one engine or whistle to be active.
        boolean active = operatingPressure > 0 && (!engines.isEmpty() || tank.boiler.attachedWhistles > 0);
        boolean superheated = controller != null && controller.superheated();
        int totalDemand = 0;
        for (SteamEngineBlockEntity engine : engines) {
            totalDemand += engineDemand(engine, superheated);
        }
        // A tank holding any non-steam fluid counts as having no steam available.
        int available = tank.getTankInventory().getFluid().getFluid().getFluidType() == ModFluids.STEAM_TYPE.get()
                ? tank.getTankInventory().getFluidAmount()
                : 0;
        // Two normal engines demand 20, so 15 mB available gives 0.75; with no engines the
        // efficiency is 0 however much steam there is.
        float steamEfficiency = totalDemand == 0 ? 0.0f : Math.min(1.0f, (float) available / totalDemand);
        int drained = 0;
        if (active && available > 0) {
            // Never drains more than the demand; with whistles but no engines the demand is 0, so
            // nothing drains while the boiler stays active.
            int toDrain = Math.min(available, totalDemand);
            drained = tank.getTankInventory().drain(toDrain, IFluidHandler.FluidAction.EXECUTE).getAmount();
            if (controller != null && totalDemand > 0) {
                // The full demand is reported, even if less was actually drained.
                controller.reportSteamConsumption(totalDemand);
            }
        } else {
            // An empty tank forces the boiler inactive even when the pressure is positive.
            active = false;
        }

        data.setSteamState(active, superheated, operatingPressure, controller == null ? 100 : controller.temperature());
        data.setConsumptionDiagnostics(totalDemand, drained);
        data.setSteamEfficiency(steamEfficiency);

        // After logging, the counter runs from 40 down to 0, so logging recurs every 41 ticks.
        if (debugCooldown-- <= 0) {
            debugCooldown = 40;
            Steamworks.LOGGER.info("Steamworks: tank={} boiler={} controller={} engines={} heat={} supply={} efficiency={} valve={} pressure={} superheated={}",
                    tank.m_58899_(),
                    data.getClass().getSimpleName(),
                    tank.isController(),
                    data.attachedEngines,
                    data.activeHeat,
                    data.waterSupply,
                    data.getEngineEfficiency(tank.getTotalTankSize()),
                    controller == null ? "none" : controller.m_58899_(),
                    controller == null ? 0 : controller.pressure(),
                    controller != null && controller.superheated());
            Steamworks.LOGGER.info("Steamworks: engine-fluid tank={} steam={}/{} demand={} drained={} steamAfter={}",
                    tank.m_58899_(),
                    available,
                    tank.getTankInventory().getCapacity(),
                    totalDemand,
                    drained,
                    tank.getTankInventory().getFluidAmount());
        }
    }

    /**
     * Demand depends only on the steam grade: 5 for superheated and 10 for normal.
     */
    private static int engineDemand(SteamEngineBlockEntity engine, boolean superheated) {
        return superheated ? 5 : 10;
    }

    private static List<SteamEngineBlockEntity> findEngines(FluidTankBlockEntity tank) {
        // The set removes engines found next to several cells and keeps them in discovery order.
        LinkedHashSet<SteamEngineBlockEntity> found = new LinkedHashSet<>();
        BlockPos controller = tank.m_58899_();
        // Adjacent to any tank column block, not only the bottom/controller block.
        for (int x = 0; x < tank.getWidth(); x++) {
            for (int y = 0; y < tank.getHeight(); y++) {
                for (int z = 0; z < tank.getWidth(); z++) {
                    // The cells span width by height by width from the controller's position, so a
                    // tank 2 wide and 3 high checks 12 cells and 72 neighbours.
                    BlockPos cell = controller.m_7918_(x, y, z);
                    for (Direction direction : Direction.values()) {
                        BlockEntity blockEntity = tank.m_58904_().m_7702_(cell.m_121945_(direction));
                        if (blockEntity instanceof SteamEngineBlockEntity engine) {
                            found.add(engine);
                        }
                    }
                }
            }
        }
        return new ArrayList<>(found);
    }

}
