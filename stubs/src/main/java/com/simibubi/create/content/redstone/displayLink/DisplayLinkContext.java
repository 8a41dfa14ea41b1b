// Stand-in for Create's DisplayLinkContext: the level and the block entity a display link reads.
package com.simibubi.create.content.redstone.displayLink;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public record DisplayLinkContext(Level level, BlockEntity getSourceBlockEntity) {
}
