// Stand-in for Minecraft's AABB: an axis-aligned box.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class AABB {
    private final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(BlockPos pos) {
        minX = pos.m_123341_();
        minY = pos.m_123342_();
        minZ = pos.m_123343_();
        maxX = minX + 1;
        maxY = minY + 1;
        maxZ = minZ + 1;
    }

    /** getCenter */
    public Vec3 m_82399_() {
        return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2);
    }
}
