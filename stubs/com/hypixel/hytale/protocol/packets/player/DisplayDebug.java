// Stand-in for the Hytale server API.
package com.hypixel.hytale.protocol.packets.player;

import com.hypixel.hytale.protocol.DebugShape;

import java.util.Arrays;

import org.joml.Vector3f;

/** A shape placed and sized by a 4x4 matrix, shown for time seconds. */
public record DisplayDebug(DebugShape shape, float[] matrix, Vector3f color, float time, byte flags, Object extra, float opacity) {
    @Override
    public String toString() {
        return "DisplayDebug " + shape + " " + Arrays.toString(matrix) + " color " + color.x + " " + color.y + " " + color.z
                + " time " + time + " opacity " + opacity;
    }
}
