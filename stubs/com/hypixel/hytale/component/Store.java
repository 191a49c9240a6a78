// Stand-in for the Hytale server API.
package com.hypixel.hytale.component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Holds the components of each entity, one per class. */
public class Store<T> {
    final Map<Ref<T>, Map<Class<?>, Object>> entities = new ConcurrentHashMap<>();
    private final T externalData;

    public Store(T externalData) {
        this.externalData = externalData;
    }

    public T getExternalData() {
        return externalData;
    }

    public void addEntity(Ref<T> ref, Object... components) {
        Map<Class<?>, Object> byType = new ConcurrentHashMap<>();
        for (Object component : components) {
            byType.put(component.getClass(), component);
        }
        entities.put(ref, byType);
    }

    public void removeEntity(Ref<T> ref) {
        entities.remove(ref);
    }

    public <C> C getComponent(Ref<T> ref, Class<C> type) {
        Map<Class<?>, Object> byType = entities.get(ref);
        return byType == null ? null : type.cast(byType.get(type));
    }
}
