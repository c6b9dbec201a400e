/*
 * Creates one enchantment category that matches only items that are GunItem instances, for
 * enchantments limited to those guns.
 */
package com.brinovan.scgunsenchantments.registry;

import net.minecraft.world.item.enchantment.EnchantmentCategory;

import top.ribs.scguns.item.GunItem;

public final class ModEnchantmentCategories {

    public static final EnchantmentCategory SCORCHED_GUN = EnchantmentCategory.create(
            "BRINOVAN_SCGUNS_GUN",
            item -> item instanceof GunItem
    );

    private ModEnchantmentCategories() {
    }
}
