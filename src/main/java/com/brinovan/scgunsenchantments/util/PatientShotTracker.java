/*
 * Tracks, on the server only, how long each player has held aim on one mob while holding a sniper
 * with Patient Shot. Once the aim is fully charged, it turns the next shot into a short-lived
 * pending hit on that mob. tick must run every tick to build the charge, and captureShot must run
 * when the player fires. captureShot queues a full charge as a PendingShot that lasts 100 game
 * ticks. consumeReadyShot is then called on damage and answers whether the hit matches a queued
 * shot, using it up if so. All state lives in two static maps keyed by player UUID, and clear
 * drops both entries.
 */
package com.brinovan.scgunsenchantments.util;

import com.brinovan.scgunsenchantments.registry.ModEnchantments;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class PatientShotTracker {
    /**
     * Charge progress per player; an entry exists only while tick has found every aiming condition
     * met, and captureShot takes it away whether or not it was full.
     */
    private static final Map<UUID, ChargeState> CHARGE = new HashMap<>();
    /**
     * Queued full-charge shots per player, oldest first; every path that empties a deque also
     * removes its map entry.
     */
    private static final Map<UUID, Deque<PendingShot>> PENDING = new HashMap<>();

    private PatientShotTracker() {}

    public static void tick(Player player) {
        if (player.level().isClientSide()) {
            return;
        }
        ItemStack weapon = player.getMainHandItem();
        int level = EnchantmentUtil.getLevel(weapon, ModEnchantments.PATIENT_SHOT);
        // Failing any condition resets the charge, so swapping weapons or releasing aim for a
        // single tick loses all progress.
        if (level <= 0 || !GunCompat.isSniper(weapon) || !AimingCompat.isAiming(player)) {
            CHARGE.remove(player.getUUID());
            cleanupPending(player);
            return;
        }

        Mob target = TargetingUtil.findLookedAtMob(player, 192);
        if (target == null || !target.isAlive()) {
            CHARGE.remove(player.getUUID());
            cleanupPending(player);
            return;
        }

        // Charge restarts whenever the aimed-at mob changes
        int required = requiredTicks(level);
        ChargeState current = CHARGE.get(player.getUUID());
        // A new or changed target restarts at 1 tick. At level 3 (25 required), 25 consecutive
        // ticks on the same mob reach full charge. Capping at required keeps ticks from growing
        // past it, and required is refreshed each tick in case the held weapon's level changed.
        if (current == null || !current.target.equals(target.getUUID())) {
            CHARGE.put(player.getUUID(), new ChargeState(target.getUUID(), 1, required));
        } else {
            current.ticks = Math.min(required, current.ticks + 1);
            current.required = required;
        }
        // Expired pending shots are pruned here on every path, even while a new charge builds.
        cleanupPending(player);
    }

    public static void captureShot(Player player) {
        if (player.level().isClientSide()) {
            return;
        }
        // Removing rather than reading means any shot, charged or not, resets the charge to zero.
        ChargeState charge = CHARGE.remove(player.getUUID());
        if (charge == null || charge.ticks < charge.required) {
            return;
        }
        // Keep at most four pending shots, dropping the oldest
        Deque<PendingShot> shots = PENDING.computeIfAbsent(player.getUUID(), ignored -> new ArrayDeque<>());
        while (shots.size() >= 4) {
            shots.removeFirst();
        }
        // The target is captured at firing, so the shot only pays off if the hit lands on that
        // same mob within 100 ticks.
        shots.addLast(new PendingShot(charge.target, player.level().getGameTime() + 100L));
    }

    /**
     * Walks the queue oldest first, discards expired shots it passes, and removes only the first
     * shot whose target is the victim; expired shots after the match wait for cleanupPending.
     */
    public static boolean consumeReadyShot(Player shooter, LivingEntity victim) {
        Deque<PendingShot> shots = PENDING.get(shooter.getUUID());
        if (shots == null || shots.isEmpty()) {
            return false;
        }
        long now = shooter.level().getGameTime();
        Iterator<PendingShot> iterator = shots.iterator();
        while (iterator.hasNext()) {
            PendingShot pending = iterator.next();
            // The comparison is strict, so a shot still counts on its exact expiry tick.
            if (pending.expiresAt < now) {
                iterator.remove();
                continue;
            }
            if (pending.target.equals(victim.getUUID())) {
                iterator.remove();
                if (shots.isEmpty()) {
                    PENDING.remove(shooter.getUUID());
                }
                return true;
            }
        }
        if (shots.isEmpty()) {
            PENDING.remove(shooter.getUUID());
        }
        return false;
    }

    public static void clear(Player player) {
        CHARGE.remove(player.getUUID());
        PENDING.remove(player.getUUID());
    }

    /**
     * Any level outside 1 to 3 yields Integer.MAX_VALUE, a charge that cannot complete in
     * practice; tick already rejects levels at or below zero, so only higher levels reach the
     * default.
     */
    public static int requiredTicks(int level) {
        return switch (level) {
            case 1 -> 100;
            case 2 -> 50;
            case 3 -> 25;
            default -> Integer.MAX_VALUE;
        };
    }

    private static void cleanupPending(Player player) {
        Deque<PendingShot> shots = PENDING.get(player.getUUID());
        if (shots == null) {
            return;
        }
        long now = player.level().getGameTime();
        shots.removeIf(shot -> shot.expiresAt < now);
        if (shots.isEmpty()) {
            PENDING.remove(player.getUUID());
        }
    }

    private static final class ChargeState {
        private final UUID target;
        private int ticks;
        private int required;

        private ChargeState(UUID target, int ticks, int required) {
            this.target = target;
            this.ticks = ticks;
            this.required = required;
        }
    }

    private record PendingShot(UUID target, long expiresAt) {
    }
}
