// Stand-in for the Hytale server API, written from how FenmenexChunkGrid calls it; the real server provides it.
package com.hypixel.hytale.server.core;

/** A chat message of plain text. */
public record Message(String text) {
    public static Message raw(String text) {
        return new Message(text);
    }

    @Override
    public String toString() {
        return text;
    }
}
