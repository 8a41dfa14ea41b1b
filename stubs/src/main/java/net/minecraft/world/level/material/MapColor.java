// Stand-in for Minecraft's MapColor.
package net.minecraft.world.level.material;

public final class MapColor {
    /** metal map colour */
    public static final MapColor f_283906_ = new MapColor();
}
