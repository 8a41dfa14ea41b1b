/*
 * Turns steam held in a 1,000 mB tank into generated rotation. Pipes fill the tank only through
 * the side that refreshInput picks, a side off the shaft axis with a Create pipe next to it. When
 * f_58857_.m_46467_() is a multiple of 10, tick drains 20 mB and reports that use to the network
 * controller found by SteamPipeNetwork.snapshot. It then sets the speed from the network's
 * pressure percent, or to zero when nothing could be drained. The tank and the input side are
 * written to the saved tag and read back from it.
 */
package com.belvilix.steamworks.content;

import com.belvilix.steamworks.registry.ModBlockEntities;
import com.belvilix.steamworks.registry.ModFluids;
import com.simibubi.create.content.fluids.pipes.FluidPipeBlock;
import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;

/**
 * Turns the steam piped into its input side into rotation, using 20 mB per half-second cycle.
 */
public class SteamTurbineBlockEntity extends GeneratingKineticBlockEntity {
    private static final int DEMAND_PER_CYCLE = 20;
    /** 600 kPa of effective pressure, 100 percent, turns the turbine at 256 RPM. */
    private static final int MAX_SPEED = 256;

    /**
     * Accepts steam only, up to 1,000 mB, like the radiator and the heater.
     */
    private final FluidTank tank = new FluidTank(1_000, stack -> stack.getFluid().getFluidType() == ModFluids.STEAM_TYPE.get()) {
        @Override
        protected void onContentsChanged() {
            m_6596_();
        }
    };
    private final LazyOptional<IFluidHandler> fluidCapability = LazyOptional.of(() -> tank);
    /**
     * Null while no side off the shaft axis has a pipe beside it, and then getCapability gives no
     * side the tank.
     */
    private Direction inputDirection;
    private float generatedSpeed;

    public SteamTurbineBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.STEAM_TURBINE.get(), pos, state);
    }

    /**
     * The input is the first side off the shaft axis, in Direction order, that has a Create pipe
     * beside it; without one there is no input.
     */
    public void refreshInput() {
        if (f_58857_ == null)
            return;
        Direction.Axis shaftAxis = m_58900_().m_61143_(SteamTurbineBlock.FACING).m_122434_();
        Direction found = null;
        // Direction.values() has a fixed order, so with pipes on several sides the earliest one
        // wins. The two sides on the shaft axis are skipped, which leaves four candidates.
        for (Direction direction : Direction.values()) {
            if (direction.m_122434_() != shaftAxis && FluidPipeBlock.isPipe(f_58857_.m_8055_(f_58858_.m_121945_(direction)))) {
                found = direction;
                break;
            }
        }
        // m_6596_ is called only when the side actually changes, including a change to or from
        // null.
        if (found != inputDirection) {
            inputDirection = found;
            m_6596_();
        }
    }

    public Direction getInputDirection() {
        return inputDirection;
    }

    @Override
    public void tick() {
        super.tick();
        // The drain and speed work happens only when f_58857_ exists, f_58857_.f_46443_ is false
        // and m_46467_() is a multiple of 10. Any other call runs just the inherited tick.
        if (f_58857_ == null || f_58857_.f_46443_ || f_58857_.m_46467_() % 10 != 0)
            return;
        // Only a fully empty drain counts as unfed, so a tank holding 5 mB still feeds this cycle
        // on those 5 mB, while 20 mB is still what gets reported.
        boolean fed = !tank.drain(DEMAND_PER_CYCLE, IFluidHandler.FluidAction.EXECUTE).isEmpty();
        SteamNetworkSnapshot snapshot = SteamPipeNetwork.snapshot(f_58857_, f_58858_);
        if (fed && snapshot.controller() != null)
            snapshot.controller().reportSteamConsumption(DEMAND_PER_CYCLE);
        // Example: fed at 50 percent gives 256 * 50 / 100 = 128, and unfed gives 0 whatever the
        // pressure.
        float speed = fed ? MAX_SPEED * snapshot.pressurePercent() / 100 : 0;
        if (speed != generatedSpeed) {
            generatedSpeed = speed;
            updateGeneratedRotation();
        }
    }

    @Override
    public float getGeneratedSpeed() {
        return generatedSpeed;
    }

    @Override
    protected void write(CompoundTag tag, boolean clientPacket) {
        super.write(tag, clientPacket);
        tag.m_128365_("Tank", tank.writeToNBT(new CompoundTag()));
        // Stores the ordinal of the input side, or -1 when there is none; read turns -1 or a
        // missing key back into null.
        tag.m_128405_("InputDirection", inputDirection == null ? -1 : inputDirection.ordinal());
    }

    @Override
    protected void read(CompoundTag tag, boolean clientPacket) {
        super.read(tag, clientPacket);
        if (tag.m_128441_("Tank"))
            tank.readFromNBT(tag.m_128469_("Tank"));
        int input = tag.m_128441_("InputDirection") ? tag.m_128451_("InputDirection") : -1;
        inputDirection = input < 0 ? null : Direction.values()[input];
    }

    /**
     * Steam is taken only on the input side, where the pipe delivers it.
     */
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        // The side != null test stops a null side from matching a null inputDirection, so an
        // unsided query never reaches the tank.
        if (capability == ForgeCapabilities.FLUID_HANDLER && side != null && side == inputDirection)
            return fluidCapability.cast();
        return super.getCapability(capability, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        fluidCapability.invalidate();
    }
}
