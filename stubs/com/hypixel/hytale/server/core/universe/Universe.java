// Stand-in for the Hytale server API.
package com.hypixel.hytale.server.core.universe;

import com.hypixel.hytale.server.core.universe.world.World;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The server's worlds by name, and its online players. */
public class Universe {
    private static final Universe UNIVERSE = new Universe();
    private final Map<String, World> worlds = new ConcurrentHashMap<>();
    private final Map<UUID, PlayerRef> players = new ConcurrentHashMap<>();

    public static Universe get() {
        return UNIVERSE;
    }

    public Map<String, World> getWorlds() {
        return worlds;
    }

    public Map<UUID, PlayerRef> getPlayers() {
        return players;
    }

    /** The online player, or null. */
    public PlayerRef getPlayer(UUID uuid) {
        return players.get(uuid);
    }
}
