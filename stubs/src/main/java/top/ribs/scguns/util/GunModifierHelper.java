// Stand-in for Scorched Guns' gun modifier helper.
package top.ribs.scguns.util;

import net.minecraft.world.item.ItemStack;

import top.ribs.scguns.common.Gun;

public final class GunModifierHelper {
    private GunModifierHelper() {
    }

    public static int getModifiedAmmoCapacity(ItemStack weapon, Gun gun) {
        return gun.getGeneral().getMaxAmmo();
    }
}
