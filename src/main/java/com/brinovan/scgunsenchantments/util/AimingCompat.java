/*
 * Reads the gun library's synced aiming flag for a player and treats a failing lookup as not
 * aiming. After the first failure, the static failed flag stays set. The error is therefore logged
 * once, and later calls return false without trying the lookup again.
 */
package com.brinovan.scgunsenchantments.util;

import com.brinovan.scgunsenchantments.BrinovanScorchedGunsEnchantments;

import net.minecraft.world.entity.player.Player;

import top.ribs.scguns.init.ModSyncedDataKeys;

public final class AimingCompat {
    private static boolean failed;

    private AimingCompat() {
    }

    public static boolean isAiming(Player player) {
        if (failed) {
            return false;
        }

        try {
            // Boolean.TRUE.equals counts a null value as not aiming.
            return Boolean.TRUE.equals(ModSyncedDataKeys.AIMING.getValue(player));
        } catch (LinkageError | RuntimeException exception) {
            failed = true;
            BrinovanScorchedGunsEnchantments.LOGGER.error("Could not read Scorched Guns aiming state; hip-fire bonuses will default to active", exception);
            return false;
        }
    }
}
