/*
 * Defines an enchantment whose level cap, treasure flag and applicability type are set per
 * instance. Item checks go through EnchantmentApplicability with this instance, and compatibility
 * adds ModEnchantments' incompatibility table to the base Enchantment rule.
 */
package com.brinovan.scgunsenchantments.enchantment;

import com.brinovan.scgunsenchantments.registry.ModEnchantments;
import com.brinovan.scgunsenchantments.util.EnchantmentApplicability;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public final class BrinovanEnchantment extends Enchantment {

    private final int maxLevel;
    private final boolean treasure;
    private final EnchantmentApplicability.Type applicability;

    public BrinovanEnchantment(Rarity rarity, EnchantmentCategory category, int maxLevel, boolean treasure, EnchantmentApplicability.Type applicability, EquipmentSlot... slots) {
        super(rarity, category, slots);
        this.maxLevel = maxLevel;
        this.treasure = treasure;
        this.applicability = applicability;
    }

    public EnchantmentApplicability.Type getApplicability() {
        return applicability;
    }

    @Override
    public int m_6586_() {
        return maxLevel;
    }

    @Override
    public int m_6183_(int level) {
        // Level 1 gives 1 and level 3 gives 21; levels below 1 clamp to 1.
        return 1 + Math.max(0, level - 1) * 10;
    }

    @Override
    public int m_6175_(int level) {
        // This is a fixed 30-point window above m_6183_, so level 3 gives 51.
        return m_6183_(level) + 30;
    }

    @Override
    public boolean m_6591_() {
        return treasure;
    }

    @Override
    public boolean m_6594_() {
        return true;
    }

    @Override
    public boolean m_6592_() {
        return true;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        return EnchantmentApplicability.isAllowed(stack, this);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        // Treasure enchantments are refused here even when the item passes m_6081_.
        return !treasure && m_6081_(stack);
    }

    @Override
    protected boolean m_5975_(Enchantment other) {
        // Both checks must pass, so the table can only narrow the base rule.
        return super.m_5975_(other) && !ModEnchantments.areIncompatible(this, other);
    }
}
