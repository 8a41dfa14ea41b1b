// Stand-in for Minecraft's Fluid, with Forge's fluid type.
package net.minecraft.world.level.material;

import net.minecraftforge.fluids.FluidType;

public abstract class Fluid {
    public abstract FluidType getFluidType();

    /** isSame(fluid): a still fluid and its flowing form are the same */
    public boolean m_6212_(Fluid other) {
        return other == this;
    }
}
