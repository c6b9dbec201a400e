/*
 * Enlarges the magazine size computed by the gun library's capacity helper when the weapon has
 * Overcharged. Level 1 multiplies the capacity by 1.5 and level 2 by 1.75, rounding up. Any other
 * level leaves the returned value as is.
 */
package com.brinovan.scgunsenchantments.mixin;

import com.brinovan.scgunsenchantments.registry.ModEnchantments;
import com.brinovan.scgunsenchantments.util.EnchantmentUtil;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import top.ribs.scguns.common.Gun;
import top.ribs.scguns.util.GunModifierHelper;

@Mixin(value = GunModifierHelper.class, remap = false)
public final class GunModifierHelperMixin {
    @Inject(method = "getModifiedAmmoCapacity", at = @At("RETURN"), cancellable = true, require = 0)
    private static void brinovan$applyOvercharged(ItemStack weapon, Gun gun, CallbackInfoReturnable<Integer> cir) {
        int level = EnchantmentUtil.getLevel(weapon, ModEnchantments.OVERCHARGED);
        // Example: a base capacity of 7 at level 1 gives ceil(10.5) = 11, and at level 2 gives
        // ceil(12.25) = 13. Level 0 and levels 3 and above fall to the default and get no bonus.
        double multiplier = switch (level) {
            case 2 -> 1.75D;
            case 1 -> 1.5D;
            default -> 1.0D;
        };

        if (multiplier > 1.0D) {
            cir.setReturnValue((int) Math.ceil(cir.getReturnValueI() * multiplier));
        }
    }
}
