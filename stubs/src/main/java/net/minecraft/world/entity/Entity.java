// Stand-in for Minecraft's Entity: a level, a position and a horizontal facing.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final Level level;
    private BlockPos position;
    private Direction facing = Direction.NORTH;

    protected Entity(Level level, BlockPos position) {
        this.level = level;
        this.position = position;
    }

    /** level() */
    public Level m_9236_() {
        return level;
    }

    /** blockPosition() */
    public BlockPos m_20183_() {
        return position;
    }

    /** getDirection(): horizontal facing */
    public Direction m_6350_() {
        // Set by hand in this stub; Minecraft works the facing out from the yaw.
        return facing;
    }

    public void setFacing(Direction facing) {
        this.facing = facing;
    }
}
