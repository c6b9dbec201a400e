/*
 * Gameplay hooks for the mod's gun and armor enchantments, registered as listeners by the mod
 * entry point. Damage from Scorched Guns shots is reshaped in onLivingDamagePre in a fixed order:
 * flat bonuses split across pellets, then the shooter's multipliers, then range-based reductions
 * from the target's chestplate. Rocket status effects are applied along the way. The other
 * handlers cover kill rewards, armor wear, per-tick ammo feeding, Patient Shot capture, rocket
 * block damage and anvil validation. Each handler wraps its body in a catch of Throwable that logs
 * and stops, keeping whatever the event held at that point.
 */
package com.brinovan.scgunsenchantments.event;

import com.brinovan.scgunsenchantments.BrinovanScorchedGunsEnchantments;
import com.brinovan.scgunsenchantments.registry.ModEnchantments;
import com.brinovan.scgunsenchantments.util.AimingCompat;
import com.brinovan.scgunsenchantments.util.EnchantmentApplicability;
import com.brinovan.scgunsenchantments.util.EnchantmentUtil;
import com.brinovan.scgunsenchantments.util.GunCompat;
import com.brinovan.scgunsenchantments.util.PatientShotTracker;
import com.brinovan.scgunsenchantments.util.ScorchedDamageUtil;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Explosion;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.entity.living.ArmorHurtEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import top.ribs.scguns.entity.projectile.ProjectileEntity;
import top.ribs.scguns.event.GunFireEvent;
import top.ribs.scguns.item.GunItem;

public final class CommonEvents {
    private CommonEvents() {
    }

    public static void onLivingDamagePre(LivingDamageEvent.Pre event) {
        try {
            DamageSource source = event.getSource();
            if (!ScorchedDamageUtil.isScorchedShot(source)) {
                return;
            }

            LivingEntity target = event.getEntity();
            LivingEntity shooter = ScorchedDamageUtil.getShooter(source);
            ItemStack weapon = ScorchedDamageUtil.getWeapon(source);
            // Both are required: enchantments are read off the weapon, and distances are measured
            // from the shooter.
            if (shooter == null || weapon.isEmpty()) {
                return;
            }

            // A rocket blast that hits its own shooter, who wears Anti-Explosives on their
            // chestplate, drops to zero damage and skips every bonus and effect below.
            if (target == shooter
                    && source.is(DamageTypeTags.IS_EXPLOSION)
                    && GunCompat.isRocketGun(weapon)
                    && EnchantmentUtil.getLevel(target.getItemBySlot(EquipmentSlot.CHEST), ModEnchantments.ANTI_EXPLOSIVES) > 0) {
                event.setNewDamage(0.0F);
                return;
            }

            float damage = event.getNewDamage();
            // Flat bonuses are divided by this count, so a multi-pellet shot adds the same total
            // as a single projectile; Pack-a-Punch II on an 8-pellet gun adds 3 / 8 = 0.375 per
            // pellet.
            int projectiles = GunCompat.projectileCount(weapon);

            int packAPunch = EnchantmentUtil.getLevel(weapon, ModEnchantments.PACK_A_PUNCH);
            if (packAPunch > 0) {
                // 1.5 per level, so level 3 adds 4.5 to a single projectile.
                damage += (1.5F * packAPunch) / projectiles;
            }

            int oldTimes = EnchantmentUtil.getLevel(weapon, ModEnchantments.OLD_TIMES);
            if (oldTimes > 0 && GunCompat.isPowderAndBallGun(weapon)) {
                // Levels above 3 hit the default and add nothing rather than the level-3 value;
                // the other level tables in this class behave the same way.
                float bonus = switch (oldTimes) {
                    case 1 -> 4.0F;
                    case 2 -> 8.0F;
                    case 3 -> 15.0F;
                    default -> 0.0F;
                };
                damage += bonus / projectiles;
            }

            int nuclear = EnchantmentUtil.getLevel(weapon, ModEnchantments.NUCLEAR_EXPLOSION);
            if (nuclear > 0 && GunCompat.isRocketGun(weapon)) {
                // A flat 15 at any level, and only for rocket guns.
                damage += 15.0F / projectiles;
            }

            if (shooter instanceof Player player) {
                int instinctive = EnchantmentUtil.getLevel(weapon, ModEnchantments.INSTINCTIVE_SHOT);
                // Instinctive Shot and Steady Pulse share one bonus table but need opposite aim
                // states, so only one of them can boost a given hit.
                if (instinctive > 0 && !AimingCompat.isAiming(player)) {
                    damage *= 1.0F + aimedBonus(instinctive);
                }

                int steadyPulse = EnchantmentUtil.getLevel(weapon, ModEnchantments.STEADY_PULSE);
                if (steadyPulse > 0 && AimingCompat.isAiming(player)) {
                    damage *= 1.0F + aimedBonus(steadyPulse);
                }

                int longShot = EnchantmentUtil.getLevel(weapon, ModEnchantments.LONG_SHOT);
                // 900 is 30 squared, so the bonus needs more than 30 blocks between shooter and
                // target.
                if (longShot > 0 && shooter.distanceToSqr(target) > 900.0D) {
                    float bonus = switch (longShot) {
                        case 1 -> 0.15F;
                        case 2 -> 0.20F;
                        case 3 -> 0.25F;
                        default -> 0.0F;
                    };
                    damage *= 1.0F + bonus;
                }

                // The multiplier is a fixed 1.15 at any level. Short-circuiting means the
                // tracker's ready shot is consumed only when the weapon actually has the
                // enchantment.
                if (EnchantmentUtil.getLevel(weapon, ModEnchantments.PATIENT_SHOT) > 0 && PatientShotTracker.consumeReadyShot(player, target)) {
                    damage *= 1.15F;
                }
            }

            // Defenses are read from whoever was hit, so a mob wearing an enchanted chestplate
            // benefits as well as a player.
            ItemStack chestplate = target.getItemBySlot(EquipmentSlot.CHEST);
            double distanceSq = shooter.distanceToSqr(target);

            int antiSnipers = EnchantmentUtil.getLevel(chestplate, ModEnchantments.ANTI_SNIPERS);
            // 625 is 25 squared, so Anti-Snipers works beyond 25 blocks. Anti-Shotguns (16 is 4
            // squared) works within 4 blocks inclusive. The two can therefore never apply to the
            // same hit.
            if (antiSnipers > 0 && distanceSq > 625.0D) {
                damage *= 1.0F - defenseReduction(antiSnipers);
            }

            int antiShotguns = EnchantmentUtil.getLevel(chestplate, ModEnchantments.ANTI_SHOTGUNS);
            if (antiShotguns > 0 && distanceSq <= 16.0D) {
                damage *= 1.0F - defenseReduction(antiShotguns);
            }

            // Self-hits get no effects. Amplifier 1 is level II, giving 300 ticks of Poison and
            // 100 ticks of Slowness. They are added on every damaging hit, so each blast reapplies
            // them.
            if (target != shooter && GunCompat.isRocketGun(weapon)) {
                if (EnchantmentUtil.getLevel(weapon, ModEnchantments.POISON_EXPLOSION) > 0) {
                    target.addEffect(new MobEffectInstance(MobEffects.POISON, 300, 1));
                }
                if (EnchantmentUtil.getLevel(weapon, ModEnchantments.STUNNING_EXPLOSION) > 0) {
                    target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 100, 1));
                }
            }

            // The new damage is written only here, so a failure earlier leaves the event's damage
            // unchanged, though any effects already added stay.
            event.setNewDamage(Math.max(0.0F, damage));
        } catch (Throwable throwable) {
            BrinovanScorchedGunsEnchantments.LOGGER.error("Failed to apply Scorched Guns enchantment damage logic; preserving original damage", throwable);
        }
    }

    public static void onLivingDeath(LivingDeathEvent event) {
        try {
            // Only mob kills count; killing a player or any other non-mob entity never triggers
            // the reward.
            if (!(event.getEntity() instanceof Mob) || !ScorchedDamageUtil.isScorchedShot(event.getSource())) {
                return;
            }
            LivingEntity shooter = ScorchedDamageUtil.getShooter(event.getSource());
            if (shooter == null || !shooter.isAlive()) {
                return;
            }
            // The level comes from the damage source rather than from whatever the shooter holds
            // now.
            int level = ScorchedDamageUtil.getLevel(event.getSource(), ModEnchantments.ON_THE_MOVE);
            if (level <= 0) {
                return;
            }
            // 5% chance per level, so level 3 gives a 15% chance of Regeneration II for 80 ticks.
            if (shooter.getRandom().nextFloat() < 0.05F * level) {
                shooter.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 80, 1));
            }
        } catch (Throwable throwable) {
            BrinovanScorchedGunsEnchantments.LOGGER.error("Failed to apply On the Move", throwable);
        }
    }

    public static void onArmorHurt(ArmorHurtEvent event) {
        try {
            if (event.getEntity().level().isClientSide() || !ScorchedDamageUtil.isScorchedShot(event.getDamageSource())) {
                return;
            }
            // Each armor slot is handled on its own, so only pieces carrying Armor Plating have
            // their wear changed.
            for (Map.Entry<EquipmentSlot, ArmorHurtEvent.ArmorEntry> entry : event.getArmorMap().entrySet()) {
                EquipmentSlot slot = entry.getKey();
                ItemStack armor = entry.getValue().armorItemStack;
                int level = EnchantmentUtil.getLevel(armor, ModEnchantments.ARMOR_PLATING);
                float reduction = switch (level) {
                    case 1 -> 0.15F;
                    case 2 -> 0.25F;
                    case 3 -> 0.50F;
                    default -> 0.0F;
                };
                if (reduction <= 0.0F) {
                    continue;
                }

                // Each point of incoming wear is independently negated with the reduction chance.
                int incomingWear = Math.max(0, (int) event.getNewDamage(slot).floatValue());
                int finalWear = 0;
                for (int point = 0; point < incomingWear; point++) {
                    if (event.getEntity().getRandom().nextFloat() >= reduction) {
                        finalWear++;
                    }
                }
                // Written back for every enchanted slot, so a fractional amount becomes its
                // truncated whole value even when no point is negated.
                event.setNewDamage(slot, finalWear);
            }
        } catch (Throwable throwable) {
            BrinovanScorchedGunsEnchantments.LOGGER.error("Failed to apply Armor Plating; preserving original armor wear", throwable);
        }
    }

    public static void onPlayerTick(PlayerTickEvent.Post event) {
        try {
            Player player = event.getEntity();
            if (player.level().isClientSide()) {
                return;
            }
            ItemStack weapon = player.getMainHandItem();
            // Runs every server tick for every player; the held item is passed in as it stands,
            // and the callee decides whether anything applies.
            GunCompat.feedReserveAmmo(player, weapon);
            // Ticked once per player per server tick; the damage handler later spends the result
            // through consumeReadyShot.
            PatientShotTracker.tick(player);
        } catch (Throwable throwable) {
            BrinovanScorchedGunsEnchantments.LOGGER.error("Failed player enchantment tick", throwable);
        }
    }

    public static void onGunFired(GunFireEvent.Post event) {
        try {
            if (event.isClient()) {
                return;
            }
            // Only server-side shots are recorded; the client meter clears itself in its own fire
            // handler.
            PatientShotTracker.captureShot(event.getEntity());
        } catch (Throwable throwable) {
            BrinovanScorchedGunsEnchantments.LOGGER.error("Failed to capture Patient Shot", throwable);
        }
    }

    public static void onExplosionDetonate(ExplosionEvent.Detonate event) {
        try {
            if (event.getLevel().isClientSide()) {
                return;
            }
            Explosion explosion = event.getExplosion();
            // Only explosions whose direct source is a Scorched Guns projectile are considered,
            // because the weapon is read from that projectile.
            if (!(explosion.getDirectSourceEntity() instanceof ProjectileEntity projectile)) {
                return;
            }
            ItemStack weapon = projectile.getWeapon();
            if (weapon == null || weapon.isEmpty()) {
                return;
            }
            if (GunCompat.isRocketGun(weapon) && EnchantmentUtil.getLevel(weapon, ModEnchantments.ENVIRONMENTAL_CONSERVATION) > 0) {
                // Emptying the affected block list stops terrain destruction; damage the blast
                // deals to entities is not touched here.
                event.getAffectedBlocks().clear();
            }
        } catch (Throwable throwable) {
            BrinovanScorchedGunsEnchantments.LOGGER.error("Failed to apply Environmental Conservation; preserving normal explosion behavior", throwable);
        }
    }

    /**
     * Runs two passes. The first rejects any of this mod's enchantments offered by the right item
     * that the left item may not take. The second checks enchantments whose level rose from the
     * left item to the computed output.
     */
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        try {
            ItemStack left = event.getLeft();
            ItemStack right = event.getRight();
            ItemStack output = event.getOutput();
            if (left.isEmpty()) {
                return;
            }

            // Reads stored enchantments from enchanted books and regular ones from other items, so
            // both kinds of right-hand input are checked.
            ItemEnchantments offered = EnchantmentHelper.getEnchantmentsForCrafting(right);
            for (Holder<Enchantment> holder : offered.keySet()) {
                ResourceKey<Enchantment> key = holder.unwrapKey().orElse(null);
                // Only this mod's namespace is checked; enchantments from other sources are left
                // to the normal anvil rules.
                if (key == null || !BrinovanScorchedGunsEnchantments.MOD_ID.equals(key.identifier().getNamespace())) {
                    continue;
                }
                // Scorched Guns weapons use this mod's per-gun applicability rules; any other item
                // falls back to the enchantment's own supported-item definition.
                boolean allowed = left.getItem() instanceof GunItem
                        ? EnchantmentApplicability.isAllowedOnScorchedGun(left, key)
                        : holder.value().isSupportedItem(left);
                if (!allowed) {
                    // Cancelling the event leaves the anvil with no result for the whole
                    // combination, not just the one enchantment.
                    event.setCanceled(true);
                    return;
                }
            }

            if (output.isEmpty()) {
                return;
            }

            ItemEnchantments before = EnchantmentHelper.getEnchantmentsForCrafting(left);
            ItemEnchantments after = EnchantmentHelper.getEnchantmentsForCrafting(output);
            for (Holder<Enchantment> holder : after.keySet()) {
                // Only raised or newly added levels are checked, so an item is not blocked just
                // for keeping an enchantment it already had.
                if (after.getLevel(holder) <= before.getLevel(holder)) {
                    continue;
                }
                ResourceKey<Enchantment> key = holder.unwrapKey().orElse(null);
                if (key == null || !BrinovanScorchedGunsEnchantments.MOD_ID.equals(key.identifier().getNamespace())) {
                    continue;
                }
                boolean allowed = left.getItem() instanceof GunItem
                        ? EnchantmentApplicability.isAllowedOnScorchedGun(left, key)
                        : holder.value().isSupportedItem(left);
                if (!allowed) {
                    event.setCanceled(true);
                    return;
                }
            }
        } catch (Throwable throwable) {
            BrinovanScorchedGunsEnchantments.LOGGER.error("Failed to validate Brinovan enchantment applicability in anvil", throwable);
        }
    }

    /**
     * The value is a fraction added to 1, so level 2 multiplies damage by 1.25.
     */
    private static float aimedBonus(int level) {
        return switch (level) {
            case 1 -> 0.15F;
            case 2 -> 0.25F;
            case 3 -> 0.40F;
            default -> 0.0F;
        };
    }

    /**
     * The value is a fraction subtracted from 1, so level 3 halves damage; every value stays below
     * 1, so the factor never goes negative.
     */
    private static float defenseReduction(int level) {
        return switch (level) {
            case 1 -> 0.20F;
            case 2 -> 0.35F;
            case 3 -> 0.50F;
            default -> 0.0F;
        };
    }
}
