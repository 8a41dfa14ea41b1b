// Stand-in for Minecraft's Blocks: the vanilla blocks the stand-in level needs.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = new Block(BlockBehaviour.Properties.m_284310_());
    /** the stand-in level's one source of redstone power */
    public static final Block REDSTONE_BLOCK = new Block(BlockBehaviour.Properties.m_284310_());
}
