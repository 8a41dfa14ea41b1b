// Stand-in for Minecraft's BlockBehaviour: a block's properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public int lightLevel(BlockState state) {
        return properties.lightLevel.applyAsInt(state);
    }

    public static class Properties {
        ToIntFunction<BlockState> lightLevel = state -> 0;

        /** of() */
        public static Properties m_284310_() {
            return new Properties();
        }

        /** mapColor */
        public Properties m_284180_(MapColor color) {
            // Ignored, as are strength and requiresCorrectToolForDrops below; Minecraft keeps all
            // three in the properties.
            return this;
        }

        /** strength */
        public Properties m_60978_(float strength) {
            return this;
        }

        /** requiresCorrectToolForDrops */
        public Properties m_60999_() {
            return this;
        }

        /** lightLevel(state -> level) */
        public Properties m_60953_(ToIntFunction<BlockState> lightLevel) {
            this.lightLevel = lightLevel;
            return this;
        }
    }
}
