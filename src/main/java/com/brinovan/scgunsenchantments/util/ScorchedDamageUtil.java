/*
 * Decides whether a damage source counts as a shot from the scguns mod, and resolves its shooter,
 * weapon and an enchantment level. A source counts for any of three reasons: it has the bullet
 * damage type, its direct entity is the mod's ProjectileEntity, or it is an arrow whose shooter
 * holds a GunItem whose loaded projectile fires arrows. getLevel chains getWeapon into getShooter.
 * It prefers the weapon recorded on a ProjectileEntity and otherwise falls back to the shooter's
 * main-hand item.
 */
package com.brinovan.scgunsenchantments.util;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

import top.ribs.scguns.common.Gun;
import top.ribs.scguns.entity.projectile.ProjectileEntity;
import top.ribs.scguns.init.ModDamageTypes;
import top.ribs.scguns.item.GunItem;

public final class ScorchedDamageUtil {
    private ScorchedDamageUtil() {}

    public static boolean isScorchedShot(DamageSource source) {
        Entity direct = source.getDirectEntity();
        return source.is(ModDamageTypes.BULLET)
                || direct instanceof ProjectileEntity
                || isScorchedGunArrow(direct, source.getEntity());
    }

    /**
     * Prefers the causing entity and falls back to an arrow's owner; returns null for sources with
     * neither, such as environmental damage.
     */
    public static LivingEntity getShooter(DamageSource source) {
        if (source.getEntity() instanceof LivingEntity living) {
            return living;
        }
        Entity direct = source.getDirectEntity();
        if (direct instanceof AbstractArrow arrow && arrow.getOwner() instanceof LivingEntity living) {
            return living;
        }
        return null;
    }

    /**
     * Never returns null. The main-hand fallback reads what is held when the damage lands, which
     * may not be the stack that fired if the player swapped items.
     */
    public static ItemStack getWeapon(DamageSource source) {
        Entity direct = source.getDirectEntity();
        if (direct instanceof ProjectileEntity projectile) {
            ItemStack weapon = projectile.getWeapon();
            return weapon == null ? ItemStack.EMPTY : weapon;
        }
        LivingEntity shooter = getShooter(source);
        return shooter == null ? ItemStack.EMPTY : shooter.getMainHandItem();
    }

    public static int getLevel(DamageSource source, ResourceKey<Enchantment> enchantment) {
        return EnchantmentUtil.getLevel(getWeapon(source), enchantment);
    }

    // Arrows count only when the shooter's held gun has an arrow-firing projectile loaded
    private static boolean isScorchedGunArrow(Entity direct, Entity sourceEntity) {
        if (!(direct instanceof AbstractArrow arrow)) {
            return false;
        }
        LivingEntity shooter = null;
        // Same precedence as getShooter: the causing entity first, then the arrow's owner.
        if (sourceEntity instanceof LivingEntity sourceLiving) {
            shooter = sourceLiving;
        } else if (arrow.getOwner() instanceof LivingEntity ownerLiving) {
            shooter = ownerLiving;
        }
        if (shooter == null) {
            return false;
        }
        ItemStack weapon = shooter.getMainHandItem();
        if (!(weapon.getItem() instanceof GunItem gunItem)) {
            return false;
        }
        Gun gun = gunItem.getModifiedGun(weapon);
        if (gun == null) {
            return false;
        }
        // The loaded projectile is read at hit time, so reloading a different ammo type before an
        // arrow lands changes the result.
        Gun.Projectile projectile = Gun.getLoadedProjectile(weapon, gun);
        return projectile != null && projectile.firesArrows();
    }
}
