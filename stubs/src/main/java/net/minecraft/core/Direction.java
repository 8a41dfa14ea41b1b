// Stand-in for Minecraft's Direction: the six sides, their axes and steps.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x, y, z;

    Direction(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getAxis */
    public Axis m_122434_() {
        return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z;
    }

    /** getOpposite */
    public Direction m_122424_() {
        return values()[ordinal() ^ 1];
    }

    /** getClockWise (horizontal, seen from above) */
    public Direction m_122427_() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get clockwise direction for " + this);
        };
    }

    /** step x */
    public int m_122429_() {
        return x;
    }

    /** step y */
    public int m_122430_() {
        return y;
    }

    /** step z */
    public int m_122431_() {
        return z;
    }

    /** get(AxisDirection, Axis) */
    public static Direction m_122390_(AxisDirection axisDirection, Axis axis) {
        for (Direction direction : values())
            if (direction.m_122434_() == axis && (direction.x + direction.y + direction.z > 0) == (axisDirection == AxisDirection.POSITIVE))
                return direction;
        throw new IllegalArgumentException(axis + " " + axisDirection);
    }

    public enum Axis { X, Y, Z }

    public enum AxisDirection { POSITIVE, NEGATIVE }
}
