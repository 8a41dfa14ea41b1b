/*
 * Builds up pressure and temperature and pushes steam into neighbouring SteamTankBlockEntity
 * instances. On every fifth game tick, pressure rises by 3 up to 600 and temperature by 1 up to
 * 350. Then each of the six neighbours that is a steam tank receives 25 of steam at the current
 * temperature while pressure is at least 80, and each delivery costs 2 pressure. Both values are
 * saved as integer tags.
 */
package com.belvilix.steamworks.content;

import com.belvilix.steamworks.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SteamBoilerBlockEntity extends BlockEntity {
    private int pressure = 0;
    /**
     * Temperature starts at 100 and rises by one per cycle, so it reaches the 350 cap after 250
     * cycles, which is 1250 game ticks.
     */
    private int temperature = 100;

    public SteamBoilerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.STEAM_BOILER.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SteamBoilerBlockEntity be) {
        if (level.m_46467_() % 5L != 0L) {
            return;
        }

        be.pressure = Math.min(600, be.pressure + 3);
        be.temperature = Math.min(350, be.temperature + 1);

        for (Direction d : Direction.values()) {
            BlockEntity neighbor = level.m_7702_(pos.m_121945_(d));
            // Pressure is checked per neighbour. For example, starting at 83 pressure with three
            // tanks, pressure goes 83 to 81 to 79, and the third tank is skipped.
            if (neighbor instanceof SteamTankBlockEntity tank && be.pressure >= 80) {
                tank.addSteam(25, be.temperature, 2);
                be.pressure = Math.max(0, be.pressure - 2);
            }
        }
        be.m_6596_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Pressure", pressure);
        tag.m_128405_("Temperature", temperature);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        pressure = tag.m_128451_("Pressure");
        temperature = tag.m_128451_("Temperature");
    }
}
