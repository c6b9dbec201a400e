/*
 * Returns the mob a player is looking at within a given range, or null. It casts a ray from the
 * eyes along the view vector and first picks blocks, so the first solid hit shortens the allowed
 * squared distance. The entity search then only considers pickable, non-spectator mobs closer than
 * that distance.
 */
package com.brinovan.scgunsenchantments.util;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class TargetingUtil {
    private TargetingUtil() {}

    public static Mob findLookedAtMob(Player player, double range) {
        Vec3 start = player.getEyePosition();
        Vec3 view = player.getViewVector(1.0F);
        Vec3 end = start.add(view.scale(range));
        // Blocks in the line of sight cut the search distance short
        var blockHit = player.pick(range, 1.0F, false);
        double maxDistanceSq = range * range;
        if (blockHit != null && blockHit.getType() != HitResult.Type.MISS) {
            maxDistanceSq = start.distanceToSqr(blockHit.getLocation());
        }
        EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(
                player,
                start,
                end,
                player.getBoundingBox().expandTowards(view.scale(range)).inflate(1.0),
                entity -> entity instanceof Mob && entity.isPickable() && !entity.isSpectator(),
                maxDistanceSq
        );
        // Yields null when no mob is hit before range or the blocking block.
        return entityHit != null && entityHit.getEntity() instanceof Mob mob ? mob : null;
    }
}
