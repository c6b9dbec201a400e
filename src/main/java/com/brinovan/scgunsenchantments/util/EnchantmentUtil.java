/*
 * Looks up the level of one enchantment on a stack by registry key. Applied enchantments are
 * checked first, and stored enchantments, as enchanted books hold them, only if that gives 0. A
 * missing component counts as empty, so a null or empty stack, or one without either component,
 * gives 0.
 */
package com.brinovan.scgunsenchantments.util;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class EnchantmentUtil {
    private EnchantmentUtil() {
    }

    public static int getLevel(ItemStack stack, ResourceKey<Enchantment> key) {
        if (stack == null || stack.isEmpty()) {
            return 0;
        }

        int direct = getLevel(stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY), key);
        if (direct > 0) {
            return direct;
        }

        return getLevel(stack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY), key);
    }

    private static int getLevel(ItemEnchantments enchantments, ResourceKey<Enchantment> key) {
        // Linear scan that matches holders by key and returns the level of the first match, or 0
        // if none matches.
        for (Holder<Enchantment> holder : enchantments.keySet()) {
            if (holder.is(key)) {
                return enchantments.getLevel(holder);
            }
        }

        return 0;
    }
}
