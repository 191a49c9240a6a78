// Stand-in for the Hytale server API.
package com.hypixel.hytale.component;

/** A handle on one entity of a store; valid while the entity is in it. */
public class Ref<T> {
    private final Store<T> store;

    public Ref(Store<T> store) {
        this.store = store;
    }

    public Store<T> getStore() {
        return store;
    }

    public boolean isValid() {
        return store.entities.containsKey(this);
    }
}
