// Stand-in for Create's SimpleRegistry: values registered by key.
package com.simibubi.create.api.registry;

import java.util.HashMap;
import java.util.Map;

public class SimpleRegistry<K, V> {
    private final Map<K, V> values = new HashMap<>();

    public void register(K key, V value) {
        if (values.putIfAbsent(key, value) != null)
            throw new IllegalArgumentException("Duplicate registration for " + key);
    }

    public V get(K key) {
        return values.get(key);
    }
}
