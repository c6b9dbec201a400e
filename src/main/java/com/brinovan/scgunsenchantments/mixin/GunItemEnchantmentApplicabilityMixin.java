/*
 * Overrides the gun item's enchantment-support check only for enchantments whose registry key is
 * in this mod's namespace. For those, the answer comes from EnchantmentApplicability. Other
 * enchantments fall through to the gun's own method.
 */
package com.brinovan.scgunsenchantments.mixin;

import com.brinovan.scgunsenchantments.util.EnchantmentApplicability;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import top.ribs.scguns.item.GunItem;

@Mixin(value = GunItem.class, remap = false)
public abstract class GunItemEnchantmentApplicabilityMixin {
    @Inject(method = "supportsEnchantment", at = @At("HEAD"), cancellable = true)
    private void brinovan$restrictSupportedEnchantments(ItemStack stack, Holder<Enchantment> enchantment,
            CallbackInfoReturnable<Boolean> cir) {
        // Returning without setting a value lets the original method run. A HEAD injection only
        // cancels the method when setReturnValue is called.
        if (!EnchantmentApplicability.isBrinovanEnchantment(enchantment)) {
            return;
        }

        cir.setReturnValue(EnchantmentApplicability.isAllowedOnScorchedGun(stack, enchantment));
    }
}
