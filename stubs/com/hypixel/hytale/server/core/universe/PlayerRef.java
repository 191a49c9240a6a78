// Stand-in for the Hytale server API.
package com.hypixel.hytale.server.core.universe;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.UUID;

/** An online player: the component on the player's entity, with the connection that packets go through. */
public class PlayerRef {
    private final UUID uuid;
    private final Ref<EntityStore> reference;
    private final PacketHandler packetHandler;

    public PlayerRef(UUID uuid, Ref<EntityStore> reference, PacketHandler packetHandler) {
        this.uuid = uuid;
        this.reference = reference;
        this.packetHandler = packetHandler;
    }

    public static Class<PlayerRef> getComponentType() {
        return PlayerRef.class;
    }

    public UUID getUuid() {
        return uuid;
    }

    public Ref<EntityStore> getReference() {
        return reference;
    }

    public PacketHandler getPacketHandler() {
        return packetHandler;
    }

    public interface PacketHandler {
        void writeNoCache(Object packet);
    }
}
