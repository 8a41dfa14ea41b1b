// Stand-in for Forge's event bus: listeners by event type, found with typetools or by reflection.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Class<?> genericType, Consumer<Event> action) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArguments(Consumer.class, consumer.getClass())[0];
        if (type == TypeResolver.Unknown.class)
            throw new IllegalArgumentException("Cannot find the event type of " + consumer);
        listeners.add(new Listener(type, null, event -> ((Consumer<Event>) consumer).accept(event)));
    }

    @Override
    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            // Annotated methods without exactly one parameter are skipped here, where Forge's bus
            // throws for them.
            if (!method.isAnnotationPresent(SubscribeEvent.class) || method.getParameterCount() != 1)
                continue;
            method.setAccessible(true);
            Type parameter = method.getGenericParameterTypes()[0];
            Class<?> genericType = parameter instanceof ParameterizedType generic
                    && generic.getActualTypeArguments()[0] instanceof Class<?> argument ? argument : null;
            listeners.add(new Listener(method.getParameterTypes()[0], genericType, event -> {
                try {
                    method.invoke(target, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Listener " + method + " failed", e.getCause() == null ? e : e.getCause());
                }
            }));
        }
    }

    @Override
    public boolean post(Event event) {
        // Listeners run in the order added, with no priorities, unlike Forge, which orders them by
        // EventPriority.
        for (Listener listener : List.copyOf(listeners)) {
            if (event.isCanceled())
                break;
            if (listener.type().isInstance(event) && (listener.genericType() == null
                    || event instanceof GenericEvent<?> generic && generic.getGenericType() == listener.genericType()))
                listener.action().accept(event);
        }
        return event.isCanceled();
    }
}
