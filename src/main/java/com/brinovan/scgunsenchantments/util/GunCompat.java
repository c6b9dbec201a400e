/*
 * Reads gun data for a stack and tops up a magazine. getGun returns the stats from
 * GunItem.getModifiedGun, so the GunItemPropertiesMixin overrides already apply; projectileCount
 * and isAutomatic build on it. On the server, feedReserveAmmo moves one round per call from the
 * player's reserve ammo into the gun. That happens only while the player sneaks holding a No
 * Reload automatic gun below capacity. setAmmoCount writes the new count into the stack's custom
 * data.
 */
package com.brinovan.scgunsenchantments.util;

import com.brinovan.scgunsenchantments.registry.ModEnchantments;
import com.brinovan.scgunsenchantments.registry.ModItemTags;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import top.ribs.scguns.common.AmmoContext;
import top.ribs.scguns.common.Gun;
import top.ribs.scguns.item.GunItem;
import top.ribs.scguns.util.GunModifierHelper;

public final class GunCompat {
    private GunCompat() {
    }

    public static Gun getGun(ItemStack weapon) {
        if (weapon == null || weapon.isEmpty() || !(weapon.getItem() instanceof GunItem gunItem)) {
            return null;
        }

        return gunItem.getModifiedGun(weapon);
    }

    public static int projectileCount(ItemStack weapon) {
        Gun gun = getGun(weapon);
        // The result is at least 1, and a non-gun stack also gives 1, so it is never 0 or
        // negative.
        return gun == null ? 1 : Math.max(1, gun.getGeneral().getProjectileAmount());
    }

    public static boolean isRocketGun(ItemStack weapon) {
        return weapon != null && !weapon.isEmpty() && weapon.is(ModItemTags.ROCKET_GUNS);
    }

    public static boolean isPowderAndBallGun(ItemStack weapon) {
        return weapon != null && !weapon.isEmpty() && weapon.is(ModItemTags.POWDER_AND_BALL_GUNS);
    }

    public static boolean isSniper(ItemStack weapon) {
        return weapon != null && !weapon.isEmpty() && weapon.is(ModItemTags.SNIPERS);
    }

    public static boolean isAutomatic(ItemStack weapon) {
        // Both the tag and the gun's own auto flag must hold. A tagged gun whose returned stats
        // are not auto, for example after the One By One override sets semi-auto, fails.
        if (weapon == null || weapon.isEmpty() || !weapon.is(ModItemTags.AUTOMATIC_GUNS)) {
            return false;
        }

        Gun gun = getGun(weapon);
        return gun != null && gun.getGeneral().isAuto();
    }

    public static void feedReserveAmmo(Player player, ItemStack weapon) {
        // Runs only on the logical server and never for creative players.
        if (player == null || player.level().isClientSide() || player.isCreative()) {
            return;
        }

        if (!player.isShiftKeyDown()
                || EnchantmentUtil.getLevel(weapon, ModEnchantments.NO_RELOAD) <= 0
                || !isAutomatic(weapon)) {
            return;
        }

        Gun gun = getGun(weapon);
        if (gun == null) {
            return;
        }

        int current = Gun.getAmmoCount(weapon);
        // Capacity comes from the helper that the Overcharged mixin extends, so a 7-round magazine
        // at Overcharged 1 tops out at 11.
        int capacity = Math.max(1, GunModifierHelper.getModifiedAmmoCapacity(weapon, gun));
        if (current >= capacity) {
            return;
        }

        AmmoContext ammo = Gun.findReloadAmmo(player, weapon, gun);
        // Nothing is fed when no usable reserve ammo is found.
        if (ammo == null || ammo.stack() == null || ammo.stack().isEmpty()) {
            return;
        }

        Item ammoItem = ammo.stack().getItem();
        // One round is taken from the found ammo stack. setChanged then marks its container as
        // modified when there is one.
        ammo.stack().shrink(1);

        Container container = ammo.container();
        if (container != null) {
            container.setChanged();
        }

        // An empty gun has its loaded projectile type set from this ammo before the count rises
        // from 0.
        if (current <= 0) {
            Gun.setLoadedProjectileItem(weapon, gun, ammoItem);
        }

        // Example: 10 rounds of 11 becomes 11. The min keeps the count within capacity.
        setAmmoCount(weapon, Math.min(capacity, current + 1));
    }

    public static void setAmmoCount(ItemStack weapon, int ammoCount) {
        // Negative counts are clamped to 0 and stored under AmmoCount in the stack's custom data
        // component.
        CustomData.update(DataComponents.CUSTOM_DATA, weapon, tag -> tag.putInt("AmmoCount", Math.max(0, ammoCount)));
    }
}
