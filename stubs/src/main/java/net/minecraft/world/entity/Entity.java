// Stand-in for Minecraft's entity (0.6 x 1.8; no blocks).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final RandomSource random = new RandomSource();
    private Vec3 position = Vec3.ZERO;
    private Vec3 look = new Vec3(0.0D, 0.0D, 1.0D);
    private boolean shiftKeyDown;

    /**
     * Unlike Minecraft, constructing an entity here adds it to the level straight away, with no
     * separate spawn call.
     */
    public Entity(Level level) {
        this.level = level;
        level.addFreshEntity(this);
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public boolean isAlive() {
        return true;
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void lookAt(Vec3 target) {
        look = target.subtract(getEyePosition()).normalize();
    }

    public Vec3 getEyePosition() {
        return position.add(0.0D, 1.62D, 0.0D);
    }

    public Vec3 getViewVector(float partialTicks) {
        return look;
    }

    public AABB getBoundingBox() {
        return new AABB(position.x() - 0.3D, position.y(), position.z() - 0.3D, position.x() + 0.3D, position.y() + 1.8D, position.z() + 0.3D);
    }

    public double distanceToSqr(Entity other) {
        return position.distanceToSqr(other.position);
    }

    /**
     * No blocks are tested, so the result is always the point at full range along the look vector.
     */
    public HitResult pick(double range, float partialTicks, boolean fluids) {
        return new HitResult(getEyePosition().add(look.scale(range)));
    }
}
