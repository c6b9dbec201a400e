// Stand-in for Scorched Guns' gun item.
package top.ribs.scguns.item;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

import top.ribs.scguns.common.Gun;

public class GunItem extends Item {
    private final Gun gun;

    public GunItem(Gun gun) {
        this.gun = gun;
    }

    /**
     * The stack is ignored, and the same base gun is always returned without per-stack
     * modifications.
     */
    public Gun getModifiedGun(ItemStack stack) {
        return gun;
    }

    public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment) {
        return enchantment.value().isSupportedItem(stack);
    }
}
