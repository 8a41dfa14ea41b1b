// Stand-in for Forge's ForgeFlowingFluid: a fluid built from its registry objects.
package net.minecraftforge.fluids;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;

public abstract class ForgeFlowingFluid extends FlowingFluid {
    private final Properties properties;

    protected ForgeFlowingFluid(Properties properties) {
        this.properties = properties;
    }

    @Override
    public FluidType getFluidType() {
        return properties.type.get();
    }

    @Override
    public Fluid getSource() {
        return properties.still.get();
    }

    @Override
    public Fluid getFlowing() {
        return properties.flowing.get();
    }

    public static class Properties {
        private final Supplier<? extends FluidType> type;
        private final Supplier<? extends Fluid> still;
        private final Supplier<? extends Fluid> flowing;

        public Properties(Supplier<? extends FluidType> type, Supplier<? extends Fluid> still, Supplier<? extends Fluid> flowing) {
            this.type = type;
            this.still = still;
            this.flowing = flowing;
        }

        /** The fluid's bucket item, which the stand-in does not read. */
        public Properties bucket(Supplier<? extends Item> bucket) {
            return this;
        }

        /**
         * Ignored here, as is tickRate, while Forge's fluid uses them for how far it looks for
         * slopes and how often it ticks.
         */
        public Properties slopeFindDistance(int distance) {
            return this;
        }

        public Properties tickRate(int rate) {
            return this;
        }
    }
}
