/*
 * Exposes a one-tank, fill-only fluid handler for a Create whistle, offered for a null side or for
 * the side WhistleBlock.getAttachedDirection gives for the whistle's state. Filling and reading go
 * to the whistle's SteamWhistlePipeBehaviour, which is looked up on every call, so the handler
 * holds no fluid itself. After invalidate the lookup yields null, so fills return 0 and the tank
 * reads empty.
 */
package com.belvilix.steamworks.content;

import com.belvilix.steamworks.registry.ModFluids;
import com.simibubi.create.content.decoration.steamWhistle.WhistleBlock;
import com.simibubi.create.content.decoration.steamWhistle.WhistleBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

/**
 * Gives a Create whistle a steam input on the side it is attached by, filling the input buffer of
 * its {@link SteamWhistlePipeBehaviour}. A whistle only takes steam in, so nothing drains out.
 */
public final class SteamWhistleFluidCapability implements ICapabilityProvider, IFluidHandler {
    /**
     * Only reported through getTankCapacity; how much a fill actually takes is decided by the
     * behaviour's fill.
     */
    private static final int CAPACITY = 100;

    private final WhistleBlockEntity whistle;
    private final LazyOptional<IFluidHandler> handler = LazyOptional.of(() -> this);
    /**
     * Cleared by invalidate, and behaviour() checks it, so a handler kept past invalidation stops
     * forwarding.
     */
    private boolean valid = true;

    public SteamWhistleFluidCapability(WhistleBlockEntity whistle) {
        this.whistle = whistle;
    }

    /** Called with the whistle's own capabilities; the handler given out stops working after it. */
    public void invalidate() {
        valid = false;
        handler.invalidate();
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        // A null side is accepted as well as the attached side, so side-less queries also get the
        // handler.
        if (capability == ForgeCapabilities.FLUID_HANDLER
                && (side == null || side == WhistleBlock.getAttachedDirection(whistle.m_58900_())))
            return handler.cast();
        // Other capabilities, and every other side, get an empty result.
        return LazyOptional.empty();
    }

    /** Null until the behaviour is attached, and after invalidation. */
    private SteamWhistlePipeBehaviour behaviour() {
        return valid ? BlockEntityBehaviour.get(whistle, SteamWhistlePipeBehaviour.TYPE) : null;
    }

    @Override
    public int getTanks() {
        return 1;
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        SteamWhistlePipeBehaviour behaviour = behaviour();
        return behaviour == null ? FluidStack.EMPTY : behaviour.getFluid();
    }

    @Override
    public int getTankCapacity(int tank) {
        return CAPACITY;
    }

    @Override
    public boolean isFluidValid(int tank, FluidStack stack) {
        // Accepts a stack whose fluid passes m_6212_ against ModFluids.STEAM.
        return stack.getFluid().m_6212_(ModFluids.STEAM.get());
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        SteamWhistlePipeBehaviour behaviour = behaviour();
        // Returns 0, filling nothing, when no behaviour is found.
        return behaviour == null ? 0 : behaviour.fill(resource, action);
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
