// Stand-in for the Hytale server API.
package com.hypixel.hytale.server.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class HytaleServer {
    /** The server's scheduler; its one thread also runs the world's tasks. */
    public static final ScheduledExecutorService SCHEDULED_EXECUTOR = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "HytaleServer");
        thread.setDaemon(true);
        return thread;
    });
}
