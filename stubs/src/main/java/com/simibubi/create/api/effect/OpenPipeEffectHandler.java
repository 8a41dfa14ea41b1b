// Stand-in for Create's OpenPipeEffectHandler: what a fluid does as it pours from an open pipe end.
package com.simibubi.create.api.effect;

import com.simibubi.create.api.registry.SimpleRegistry;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fluids.FluidStack;

public interface OpenPipeEffectHandler {
    SimpleRegistry<Fluid, OpenPipeEffectHandler> REGISTRY = new SimpleRegistry<>();

    void apply(Level level, AABB area, FluidStack fluid);
}
