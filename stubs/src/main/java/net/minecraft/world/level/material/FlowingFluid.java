// Stand-in for Minecraft's FlowingFluid: a fluid with a still and a flowing form.
package net.minecraft.world.level.material;

public abstract class FlowingFluid extends Fluid {
    public abstract Fluid getSource();

    public abstract Fluid getFlowing();

    @Override
    public boolean m_6212_(Fluid other) {
        return other == getSource() || other == getFlowing();
    }
}
