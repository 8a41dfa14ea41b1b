// Stand-in for Minecraft's Fluids: no fluid, and water.
package net.minecraft.world.level.material;

import net.minecraftforge.fluids.FluidType;

public final class Fluids {
    public static final Fluid EMPTY = plain();
    /** water */
    public static final Fluid f_76193_ = plain();

    private static Fluid plain() {
        FluidType type = new FluidType(FluidType.Properties.create());
        return new Fluid() {
            @Override
            public FluidType getFluidType() {
                return type;
            }
        };
    }
}
