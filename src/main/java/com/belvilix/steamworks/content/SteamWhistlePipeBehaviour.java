/*
 * Gives a steam whistle block entity a 100 mB steam input buffer and decides whether the whistle
 * counts as supplied. While the whistle block's POWERED property holds, a cycle runs every
 * CONSUMPTION_INTERVAL ticks. Each cycle checks the support pipe's connection for pressure and
 * flow and checks that the steam network has a controller with positive effective pressure. If all
 * of these pass, it drains exactly DEMAND_PER_CYCLE from the buffer and reports that amount to the
 * controller. The supplied flag travels through NBT. Where f_46443_ is set, the flag drives a
 * locally built tank assigned as the whistle's source; otherwise the source is a steam-holding
 * network tank or null.
 */
package com.belvilix.steamworks.content;

import com.belvilix.steamworks.registry.ModFluids;
import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.decoration.steamWhistle.WhistleBlock;
import com.simibubi.create.content.decoration.steamWhistle.WhistleBlockEntity;
import com.simibubi.create.content.fluids.FluidPropagator;
import com.simibubi.create.content.fluids.FluidTransportBehaviour;
import com.simibubi.create.content.fluids.PipeConnection;
import com.simibubi.create.content.fluids.tank.BoilerData;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.lang.ref.WeakReference;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;

public final class SteamWhistlePipeBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<SteamWhistlePipeBehaviour> TYPE = new BehaviourType<>();
    /**
     * A cycle runs only when game time is a multiple of this, so time 30 proceeds while time 25
     * returns early.
     */
    static final int CONSUMPTION_INTERVAL = 10;
    /**
     * The exact amount a cycle must drain; a shorter buffer drains nothing and leaves the whistle
     * unsupplied.
     */
    static final int DEMAND_PER_CYCLE = 10;

    private final WhistleBlockEntity whistle;
    private final FluidTank inputBuffer;
    /**
     * Built on first use by updateClientSource and reused after that.
     */
    private FluidTankBlockEntity nativeSource;
    /**
     * Sent to clients through write and read, where it sets the local tank's heat and supply.
     */
    private boolean supplied;

    public SteamWhistlePipeBehaviour(SmartBlockEntity blockEntity) {
        super(blockEntity);
        this.whistle = (WhistleBlockEntity) blockEntity;
        this.inputBuffer = new FluidTank(100, stack -> stack.getFluid().m_6212_(ModFluids.STEAM.get())) {
            @Override
            protected void onContentsChanged() {
                whistle.m_6596_();
            }
        };
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }

    @Override
    public void initialize() {
        if (getWorld() != null && getWorld().f_46443_) {
            updateClientSource();
        } else {
            updateServerSource();
        }
    }

    @Override
    public void tick() {
        if (getWorld() == null) {
            return;
        }

        if (getWorld().f_46443_) {
            updateClientSource();
            return;
        }

        // An unpowered whistle is marked unsupplied at once, without waiting for the interval.
        if (!whistle.m_58900_().m_61143_(WhistleBlock.POWERED)) {
            setSupplied(false);
            return;
        }

        if (getWorld().m_46467_() % CONSUMPTION_INTERVAL != 0) {
            return;
        }

        updateServerSource();
        Direction attached = WhistleBlock.getAttachedDirection(whistle.m_58900_());
        BlockPos supportPos = whistle.m_58899_().m_121945_(attached);
        FluidTransportBehaviour transport = FluidPropagator.getPipe(getWorld(), supportPos);
        PipeConnection connection = transport == null ? null : transport.getConnection(attached.m_122424_());
        // All four conditions must hold, so a connected pipe with pressure but no flow still
        // counts as no delivery.
        boolean actualSteamDelivery = connection != null
                && connection.hasPressure()
                && connection.comparePressure() > 0.0f
                && connection.hasFlow();
        SteamNetworkSnapshot snapshot = SteamPipeNetwork.snapshot(getWorld(), whistle.m_58899_());
        int drained = actualSteamDelivery && snapshot.controller() != null && snapshot.effectivePressure() > 0
                ? drainCompleteBatch(DEMAND_PER_CYCLE)
                : 0;
        // With 7 mB buffered the batch drains 0 and the whistle is unsupplied; with 15 mB it
        // drains 10, leaves 5, and is supplied.
        setSupplied(drained == DEMAND_PER_CYCLE);
        // Only a full batch is ever reported, because drained is either 0 or DEMAND_PER_CYCLE.
        if (snapshot.controller() != null && drained > 0) {
            snapshot.controller().reportSteamConsumption(drained);
        }
    }

    int getFluidAmount() {
        return inputBuffer.getFluidAmount();
    }

    FluidStack getFluid() {
        return inputBuffer.getFluid();
    }

    /**
     * External fills pass through the buffer's steam filter and its 100 mB capacity.
     */
    int fill(FluidStack resource, IFluidHandler.FluidAction action) {
        return inputBuffer.fill(resource, action);
    }

    /**
     * Simulating first keeps the batch all-or-nothing: asking for 10 with 7 stored fails here and
     * leaves all 7 in place.
     */
    private int drainCompleteBatch(int amount) {
        FluidStack simulated = inputBuffer.drain(new FluidStack(ModFluids.STEAM.get(), amount), IFluidHandler.FluidAction.SIMULATE);
        if (!simulated.getFluid().m_6212_(ModFluids.STEAM.get()) || simulated.getAmount() != amount) {
            return 0;
        }
        FluidStack drained = inputBuffer.drain(new FluidStack(ModFluids.STEAM.get(), amount), IFluidHandler.FluidAction.EXECUTE);
        return drained.getFluid().m_6212_(ModFluids.STEAM.get()) && drained.getAmount() == amount ? drained.getAmount() : 0;
    }

    /**
     * The early return makes the block entity mark itself and notify only on a change, not on
     * every tick.
     */
    private void setSupplied(boolean supplied) {
        if (this.supplied == supplied) {
            return;
        }
        this.supplied = supplied;
        whistle.m_6596_();
        whistle.notifyUpdate();
    }

    private void updateServerSource() {
        if (getWorld() == null || getWorld().f_46443_) {
            return;
        }
        FluidTankBlockEntity tank = SteamPipeNetwork.findTank(getWorld(), whistle.m_58899_());
        // An empty tank, or one holding a fluid other than steam, is treated as no tank, so the
        // source becomes null.
        if (tank != null && (tank.getTankInventory().getFluidAmount() <= 0
                || !tank.getTankInventory().getFluid().getFluid().m_6212_(ModFluids.STEAM.get()))) {
            tank = null;
        }
        // The weak reference is replaced only when the tank actually differs.
        if (whistle.getTank() != tank) {
            whistle.source = new WeakReference<>(tank);
        }
    }

    private void updateClientSource() {
        // The block entity is created once, at the whistle's own position, with a fresh
        // BoilerData.
        if (nativeSource == null) {
            nativeSource = new FluidTankBlockEntity(AllBlockEntityTypes.FLUID_TANK.get(),
                    whistle.m_58899_(), AllBlocks.FLUID_TANK.get().m_49966_());
            nativeSource.boiler = new BoilerData();
            nativeSource.boiler.attachedWhistles = 1;
        }
        // These values are reset on every call so the local boiler follows the current supplied
        // flag: heat 1 and supply 1.0 when supplied, both 0 otherwise.
        nativeSource.boiler.attachedWhistles = 1;
        nativeSource.boiler.passiveHeat = false;
        nativeSource.boiler.activeHeat = supplied ? 1 : 0;
        nativeSource.boiler.waterSupply = supplied ? 1.0f : 0.0f;
        whistle.source = new WeakReference<>(nativeSource);
    }

    @Override
    public void write(CompoundTag tag, boolean clientPacket) {
        // The same keys are written for saves and for client packets.
        tag.m_128379_("SteamworksSupplied", supplied);
        tag.m_128365_("SteamworksInputBuffer", inputBuffer.writeToNBT(new CompoundTag()));
    }

    @Override
    public void read(CompoundTag tag, boolean clientPacket) {
        supplied = tag.m_128471_("SteamworksSupplied");
        // If the key is missing, the buffer keeps its current contents.
        if (tag.m_128441_("SteamworksInputBuffer")) {
            inputBuffer.readFromNBT(tag.m_128469_("SteamworksInputBuffer"));
        }
        // Refreshing after a read applies the received supplied flag to the local tank
        // immediately.
        if (getWorld() != null && getWorld().f_46443_) {
            updateClientSource();
        }
    }
}
