// Stand-in for the Hytale server API.
package com.hypixel.hytale.server.core.universe.world;

import com.hypixel.hytale.server.core.HytaleServer;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

public class World {
    private final EntityStore entityStore = new EntityStore(this);

    public EntityStore getEntityStore() {
        return entityStore;
    }

    /** Runs the task on the world's thread (here the server's one thread), after those handed in before it. */
    public void execute(Runnable task) {
        HytaleServer.SCHEDULED_EXECUTOR.execute(task);
    }
}
