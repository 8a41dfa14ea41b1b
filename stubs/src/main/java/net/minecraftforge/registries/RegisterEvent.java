// Stand-in for Forge's RegisterEvent: fired on the mod bus once for each registry.
package net.minecraftforge.registries;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private final ForgeRegistry<?> registry;

    public RegisterEvent(ForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public ForgeRegistry<?> getRegistryKey() {
        return registry;
    }

    @SuppressWarnings("unchecked")
    public <T> void register(ForgeRegistry<T> key, Consumer<RegisterHelper<T>> consumer) {
        // Keys match by identity with this event's registry, while Forge compares ResourceKey
        // values.
        if (key == registry)
            consumer.accept(((ForgeRegistry<T>) registry)::register);
    }

    @FunctionalInterface
    public interface RegisterHelper<T> {
        void register(ResourceLocation id, T value);
    }
}
