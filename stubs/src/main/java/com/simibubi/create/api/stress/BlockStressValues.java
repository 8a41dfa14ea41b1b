// Stand-in for Create's BlockStressValues: the stress capacity each generating block gives.
package com.simibubi.create.api.stress;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;

public final class BlockStressValues {
    public static final Map<Block, Double> CAPACITIES = new HashMap<>();

    public static double getCapacity(Block block) {
        return CAPACITIES.getOrDefault(block, 0.0);
    }
}
