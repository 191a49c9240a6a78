// Stand-in for the Hytale server API, written from how FenmenexChunkGrid calls it; the real server provides it.
package com.hypixel.hytale.protocol;

public enum DebugShape {
    Cube
}
