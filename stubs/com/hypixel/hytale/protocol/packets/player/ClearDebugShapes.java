// Stand-in for the Hytale server API.
package com.hypixel.hytale.protocol.packets.player;

public record ClearDebugShapes() {
}
