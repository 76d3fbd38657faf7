// Stand-in for the host (Minecraft): Entity, only the members this mod calls.
package net.minecraft.world.entity;

import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private float yRot;

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    /**
     * The horizontal direction the entity looks toward.
     */
    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }
}
