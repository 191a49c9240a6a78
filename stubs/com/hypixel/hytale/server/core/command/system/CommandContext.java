// Stand-in for the Hytale server API, written from how FenmenexChunkGrid calls it; the real server provides it.
package com.hypixel.hytale.server.core.command.system;

import com.hypixel.hytale.component.Ref;
import com.hypixel.hytale.server.core.Message;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.util.function.Consumer;

/** One run of a command: who sent it, and where the messages to the sender go. */
public class CommandContext {
    private final Ref<EntityStore> sender;
    private final Consumer<? super Message> toSender;

    public CommandContext(Ref<EntityStore> sender, Consumer<? super Message> toSender) {
        this.sender = sender;
        this.toSender = toSender;
    }

    /** The sender's entity, or null where the sender is no player (the console). */
    public Ref<EntityStore> senderAsPlayerRef() {
        return sender;
    }

    public void sendMessage(Message message) {
        toSender.accept(message);
    }
}
