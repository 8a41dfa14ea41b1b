// Stand-in for Forge's LazyOptional: a capability's value, made when first asked for, until invalidated.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Supplier;

public final class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private Supplier<T> supplier;
    private T value;

    private LazyOptional(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return new LazyOptional<>(supplier);
    }

    public static <T> LazyOptional<T> empty() {
        return EMPTY.cast();
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    public boolean isPresent() {
        return supplier != null;
    }

    public Optional<T> resolve() {
        if (supplier == null)
            return Optional.empty();
        if (value == null)
            value = supplier.get();
        return Optional.ofNullable(value);
    }

    /**
     * Runs no listeners, unlike Forge, whose invalidate calls every listener added with
     * addListener.
     */
    public void invalidate() {
        supplier = null;
        value = null;
    }
}
