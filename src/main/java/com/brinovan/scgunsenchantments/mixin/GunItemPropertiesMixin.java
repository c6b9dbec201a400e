/*
 * Rewrites the gun stats returned for a weapon stack when it carries Compact Pellet or One By One.
 * Compact Pellet only counts on shotgun-tagged items. The returned Gun is copied, and the copy's
 * general section is serialized to NBT. The affected fields are overwritten in that tag, and the
 * tag is read back into the copy. If any step throws, the result the method originally produced is
 * returned unchanged.
 */
package com.brinovan.scgunsenchantments.mixin;

import com.brinovan.scgunsenchantments.registry.ModEnchantments;
import com.brinovan.scgunsenchantments.registry.ModItemTags;
import com.brinovan.scgunsenchantments.util.EnchantmentUtil;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import top.ribs.scguns.common.FireMode;
import top.ribs.scguns.common.Gun;
import top.ribs.scguns.item.GunItem;

@Mixin(value = GunItem.class, remap = false)
public final class GunItemPropertiesMixin {
    @Inject(method = "getModifiedGun", at = @At("RETURN"), cancellable = true, require = 0)
    private void brinovan$applyPropertyEnchantments(ItemStack weapon, CallbackInfoReturnable<Gun> cir) {
        Gun original = cir.getReturnValue();

        // Nothing to adjust when the original method produced no gun, or when the stack is missing
        // or empty.
        if (original == null || weapon == null || weapon.isEmpty()) {
            return;
        }

        // The tag test means Compact Pellet has no effect on a non-shotgun item, even if the
        // enchantment is present.
        boolean compactPellet = EnchantmentUtil.getLevel(weapon, ModEnchantments.COMPACT_PELLET) > 0
                && weapon.is(ModItemTags.SHOTGUNS);
        boolean oneByOne = EnchantmentUtil.getLevel(weapon, ModEnchantments.ONE_BY_ONE) > 0;

        if (!compactPellet && !oneByOne) {
            return;
        }

        try {
            Gun modified = original.copy();
            CompoundTag generalTag = modified.getGeneral().serializeNBT();

            // One projectile with zero spread and AlwaysSpread off turns a multi-pellet blast into
            // a single accurate shot.
            if (compactPellet) {
                generalTag.putInt("ProjectileAmount", 1);
                generalTag.putBoolean("AlwaysSpread", false);
                generalTag.putFloat("Spread", 0.0F);
                generalTag.putFloat("RestingSpread", 0.0F);
            }

            // Forces semi-automatic fire with a one-round burst and no burst cooldown.
            if (oneByOne) {
                generalTag.putString("FireMode", FireMode.SEMI_AUTO.id().toString());
                generalTag.putInt("BurstAmount", 1);
                generalTag.putInt("BurstCooldown", 0);
            }

            // Both blocks write into the same tag, so a stack with both enchantments gets both
            // sets of overrides in one deserialize.
            modified.getGeneral().deserializeNBT(generalTag);
            cir.setReturnValue(modified);
        } catch (Throwable ignored) {
            // Any failure in copying or NBT round-tripping leaves the player with the unmodified
            // stats instead of breaking the lookup.
            cir.setReturnValue(original);
        }
    }
}
