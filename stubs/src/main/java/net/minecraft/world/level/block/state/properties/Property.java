// Stand-in for Minecraft's Property: a named block state property and its values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Locale;

public class Property<T> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public static Property<Boolean> bool(String name) {
        return new Property<>(name, List.of(false, true));
    }

    public static <E extends Enum<E>> Property<E> ofEnum(String name, Class<E> type) {
        return new Property<>(name, List.of(type.getEnumConstants()));
    }

    public String getName() {
        return name;
    }

    public List<T> getPossibleValues() {
        return values;
    }

    public String valueName(Object value) {
        // Minecraft writes enum values by their serialized names, not lowercased constant names.
        return value instanceof Enum<?> e ? e.name().toLowerCase(Locale.ROOT) : String.valueOf(value);
    }

    /** The value written as text, as in "facing=north"; null when it is not one of this property's. */
    public T parse(String text) {
        for (T value : values)
            if (valueName(value).equals(text))
                return value;
        return null;
    }
}
