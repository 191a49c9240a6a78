// Stand-in for the Hytale server API, written from how FenmenexChunkGrid calls it; the real server provides it.
package com.hypixel.hytale.protocol.packets.player;

/** Tells the client to remove the debug shapes it shows. */
public record ClearDebugShapes() {
}
