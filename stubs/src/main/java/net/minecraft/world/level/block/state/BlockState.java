// Stand-in for Minecraft's BlockState: a block and the values of its properties.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values;

    private BlockState(Block block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    public static BlockState first(Block block, List<Property<?>> properties) {
        Map<Property<?>, Object> values = new LinkedHashMap<>();
        properties.forEach(property -> values.put(property, property.getPossibleValues().get(0)));
        return new BlockState(block, values);
    }

    /** getBlock */
    public Block m_60734_() {
        return block;
    }

    /** is(Block) */
    public boolean m_60713_(Block other) {
        return block == other;
    }

    /** getValue(property) */
    @SuppressWarnings("unchecked")
    public <T> T m_61143_(Property<T> property) {
        if (!values.containsKey(property))
            throw new IllegalArgumentException("Cannot get property " + property.getName() + " as it does not exist in " + this);
        return (T) values.get(property);
    }

    /** setValue(property, value) */
    public <T> BlockState m_61124_(Property<T> property, T value) {
        if (!values.containsKey(property))
            throw new IllegalArgumentException("Cannot set property " + property.getName() + " as it does not exist in " + this);
        if (!property.getPossibleValues().contains(value))
            throw new IllegalArgumentException("Cannot set property " + property.getName() + " to " + value);
        Map<Property<?>, Object> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        // A new object is made on each call, so equal states are not the same instance, unlike
        // Minecraft, where each combination of values is one shared state and == compares them.
        return new BlockState(block, changed);
    }

    /** canBeReplaced() */
    public boolean m_247087_() {
        // Only air counts here, unlike Minecraft, where blocks such as water or tall grass are
        // also replaceable.
        return block == Blocks.AIR;
    }

    public int getLightEmission() {
        return block.lightLevel(this);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockState state && state.block == block && state.values.equals(values);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        StringJoiner joined = new StringJoiner(",", "[", "]").setEmptyValue("");
        values.forEach((property, value) -> joined.add(property.getName() + "=" + property.valueName(value)));
        return ForgeRegistries.BLOCKS.getKey(block) + joined.toString();
    }
}
