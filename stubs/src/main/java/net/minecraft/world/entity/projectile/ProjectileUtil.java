// Stand-in for Minecraft's projectile helper.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 start, Vec3 end, AABB searchBox,
            Predicate<Entity> filter, double maxDistanceSq) {
        EntityHitResult nearest = null;
        double nearestSq = maxDistanceSq;
        for (Entity entity : shooter.level().getEntities(shooter, searchBox, filter)) {
            // Each entity's box is clipped as it is, without Minecraft's inflation by that
            // entity's pick radius.
            Optional<Vec3> hit = entity.getBoundingBox().clip(start, end);
            if (hit.isPresent() && start.distanceToSqr(hit.get()) < nearestSq) {
                nearestSq = start.distanceToSqr(hit.get());
                nearest = new EntityHitResult(entity, hit.get());
            }
        }
        return nearest;
    }
}
