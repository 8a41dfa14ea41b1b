// Stand-in for Minecraft's Fluids: no fluid, and water.
package net.minecraft.world.level.material;

import net.minecraftforge.fluids.FluidType;

public final class Fluids {
    public static final Fluid EMPTY = plain(new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.air")));
    /** water */
    public static final Fluid f_76193_ = plain(new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.water")));

    private static Fluid plain(FluidType type) {
        return new Fluid() {
            @Override
            public FluidType getFluidType() {
                return type;
            }
        };
    }
}
