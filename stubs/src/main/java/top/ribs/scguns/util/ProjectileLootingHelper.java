// Stand-in for Scorched Guns' looting helper for kills by its projectiles.
package top.ribs.scguns.util;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.LootContext;

public final class ProjectileLootingHelper {
    private ProjectileLootingHelper() {
    }

    public static int applyProjectileLootingBonus(Holder<Enchantment> enchantment, LootContext context, int baseLevel) {
        return baseLevel;
    }
}
