/*
 * Decides whether an enchantment may be put on a gun stack. The GunItem mixin first checks
 * isBrinovanEnchantment, so only this mod's enchantments are overridden. isAllowedOnScorchedGun
 * then resolves the holder to its registry key and walks a chain of key comparisons. Keys from
 * other namespaces are allowed on any non-empty gun stack. Six of this mod's enchantments are
 * allowed on every gun. Others are limited by item tag, or to one specific item by registry id.
 * Every remaining key in this mod's namespace is refused.
 */
package com.brinovan.scgunsenchantments.util;

import com.brinovan.scgunsenchantments.BrinovanScorchedGunsEnchantments;
import com.brinovan.scgunsenchantments.registry.ModEnchantments;
import com.brinovan.scgunsenchantments.registry.ModItemTags;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

import top.ribs.scguns.item.GunItem;

public final class EnchantmentApplicability {
    /**
     * Item id of the only gun that One By One may go on.
     */
    private static final Identifier SUPER_SHOTGUN = Identifier.fromNamespaceAndPath("scguns", "super_shotgun");

    private EnchantmentApplicability() {
    }

    public static boolean isBrinovanEnchantment(Holder<Enchantment> enchantment) {
        ResourceKey<Enchantment> key = key(enchantment);
        // A holder without a registry key yields a null key, so it is never treated as this mod's
        // enchantment.
        return key != null && BrinovanScorchedGunsEnchantments.MOD_ID.equals(key.identifier().getNamespace());
    }

    public static ResourceKey<Enchantment> key(Holder<Enchantment> enchantment) {
        // Direct holders have no key, so unwrapKey is empty and this returns null.
        return enchantment == null ? null : enchantment.unwrapKey().orElse(null);
    }

    public static boolean isAllowedOnScorchedGun(ItemStack stack, Holder<Enchantment> enchantment) {
        return isAllowedOnScorchedGun(stack, key(enchantment));
    }

    public static boolean isAllowedOnScorchedGun(ItemStack stack, ResourceKey<Enchantment> key) {
        // Empty or non-gun stacks, and enchantments without a key, are refused, including
        // enchantments from other mods.
        if (stack == null || stack.isEmpty() || !(stack.getItem() instanceof GunItem) || key == null) {
            return false;
        }

        // The shown mixin never reaches this branch with a foreign key, because it returns early
        // for those.
        if (!BrinovanScorchedGunsEnchantments.MOD_ID.equals(key.identifier().getNamespace())) {
            return true;
        }

        if (key.equals(ModEnchantments.COLLECTOR)
                || key.equals(ModEnchantments.PACK_A_PUNCH)
                || key.equals(ModEnchantments.ON_THE_MOVE)
                || key.equals(ModEnchantments.OVERCHARGED)
                || key.equals(ModEnchantments.INSTINCTIVE_SHOT)
                || key.equals(ModEnchantments.LONG_SHOT)) {
            // These six are allowed on every gun.
            return true;
        }

        if (key.equals(ModEnchantments.COMPACT_PELLET)) {
            return stack.is(ModItemTags.SHOTGUNS);
        }

        if (key.equals(ModEnchantments.STEADY_PULSE)) {
            return stack.is(ModItemTags.RIFLES_OR_SNIPERS);
        }

        if (key.equals(ModEnchantments.NO_RELOAD)) {
            return stack.is(ModItemTags.AUTOMATIC_GUNS);
        }

        if (key.equals(ModEnchantments.OLD_TIMES)) {
            return stack.is(ModItemTags.POWDER_AND_BALL_GUNS);
        }

        if (key.equals(ModEnchantments.ONE_BY_ONE)) {
            // The comparison uses the item's registry id, so other shotgun-tagged items do not
            // qualify.
            return SUPER_SHOTGUN.equals(BuiltInRegistries.ITEM.getKey(stack.getItem()));
        }

        if (key.equals(ModEnchantments.ENVIRONMENTAL_CONSERVATION)
                || key.equals(ModEnchantments.NUCLEAR_EXPLOSION)
                || key.equals(ModEnchantments.POISON_EXPLOSION)
                || key.equals(ModEnchantments.STUNNING_EXPLOSION)) {
            return stack.is(ModItemTags.ROCKET_GUNS);
        }

        if (key.equals(ModEnchantments.PATIENT_SHOT)) {
            return stack.is(ModItemTags.SNIPERS);
        }

        if (key.equals(ModEnchantments.ARMOR_PLATING)
                || key.equals(ModEnchantments.ANTI_EXPLOSIVES)
                || key.equals(ModEnchantments.ANTI_SNIPERS)
                || key.equals(ModEnchantments.ANTI_SHOTGUNS)) {
            // These four are listed explicitly but are refused just as the fallback below refuses
            // any unlisted key.
            return false;
        }

        // Any other key in this namespace is refused, including one added to ModEnchantments
        // without its own branch here.
        return false;
    }
}
