/*
 * Adds the Collector enchantment level to the looting level computed by the gun library's
 * projectile looting helper. This only happens for Looting queries, and only when
 * ScorchedDamageUtil recognises the loot context's damage source as a gun shot. The target class
 * is named by string, so this class needs no compile-time reference to it.
 */
package com.brinovan.scgunsenchantments.mixin;

import com.brinovan.scgunsenchantments.registry.ModEnchantments;
import com.brinovan.scgunsenchantments.util.ScorchedDamageUtil;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "top.ribs.scguns.util.ProjectileLootingHelper", remap = false)
public final class ProjectileLootingHelperMixin {
    @Inject(method = "applyProjectileLootingBonus", at = @At("RETURN"), cancellable = true)
    private static void brinovan$applyCollector(Holder<Enchantment> enchantment, LootContext context, int baseLevel,
            CallbackInfoReturnable<Integer> cir) {
        // Other enchantments passing through the helper keep their computed level.
        if (!enchantment.is(Enchantments.LOOTING)) {
            return;
        }

        // The damage source is an optional loot parameter and may be absent, hence the null check
        // below.
        DamageSource source = context.getOptionalParameter(LootContextParams.DAMAGE_SOURCE);

        if (source != null && ScorchedDamageUtil.isScorchedShot(source)) {
            int collector = ScorchedDamageUtil.getLevel(source, ModEnchantments.COLLECTOR);
            if (collector > 0) {
                // Example: the helper returns 2 and the shot carried Collector at level 1, so
                // looting becomes 3.
                cir.setReturnValue(cir.getReturnValueI() + collector);
            }
        }
    }
}
