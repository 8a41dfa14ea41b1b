/*
 * Block with strength 2.0 that holds a pressure rating and an insulation flag, both set once at
 * construction. This class only exposes them through its getters and does not use them itself.
 */
package com.belvilix.steamworks.content;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/** Plain block carrying a pressure rating and an insulation flag. */
public class SteamPipeBlock extends Block {
    private final int pressureRating;
    private final boolean insulated;

    public SteamPipeBlock(int pressureRating, boolean insulated) {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283906_)
                .m_60978_(2.0f)
                .m_60999_());
        this.pressureRating = pressureRating;
        this.insulated = insulated;
    }

    public int pressureRating() {
        return pressureRating;
    }

    public boolean insulated() {
        return insulated;
    }
}
