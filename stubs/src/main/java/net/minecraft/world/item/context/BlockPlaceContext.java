// Stand-in for Minecraft's BlockPlaceContext: where and how a block item is being placed.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
    private final Player player;
    private final BlockPos placePos;
    private final Direction face;

    public BlockPlaceContext(Player player, BlockPos placePos, Direction face) {
        this.player = player;
        this.placePos = placePos;
        this.face = face;
    }

    /** clicked face */
    public Direction m_43719_() {
        return face;
    }

    /** level */
    public Level m_43725_() {
        return player.m_9236_();
    }

    /** clicked (target) pos: where the block goes */
    public BlockPos m_8083_() {
        return placePos;
    }

    /** placer's horizontal direction */
    public Direction m_8125_() {
        return player.m_6350_();
    }
}
