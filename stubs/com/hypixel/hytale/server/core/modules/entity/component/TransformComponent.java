// Stand-in for the Hytale server API.
package com.hypixel.hytale.server.core.modules.entity.component;

import org.joml.Vector3d;

public class TransformComponent {
    private final Vector3d position;

    public TransformComponent(Vector3d position) {
        this.position = position;
    }

    public static Class<TransformComponent> getComponentType() {
        return TransformComponent.class;
    }

    public Vector3d getPosition() {
        return position;
    }
}
