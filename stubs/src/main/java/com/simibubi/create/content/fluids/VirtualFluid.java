// Stand-in for Create's VirtualFluid: a fluid that exists only in tanks and pipes.
package com.simibubi.create.content.fluids;

import net.minecraftforge.fluids.ForgeFlowingFluid;

/**
 * The source flag is ignored here; Create's VirtualFluid keeps it to tell whether it is the source
 * fluid.
 */
public class VirtualFluid extends ForgeFlowingFluid {
    public VirtualFluid(Properties properties, boolean source) {
        super(properties);
    }
}
