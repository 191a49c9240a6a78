// Stand-in for the Hytale server API.
package com.hypixel.hytale.server.core.command.system;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.function.Consumer;

/** One run of a command: the sender's entity (null for the console) and where messages to the sender go. */
public record CommandContext(Ref<EntityStore> senderAsPlayerRef, Consumer<? super Message> toSender) {
    public void sendMessage(Message message) {
        toSender.accept(message);
    }
}
