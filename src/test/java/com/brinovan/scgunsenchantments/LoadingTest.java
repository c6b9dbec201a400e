package com.brinovan.scgunsenchantments;

import static com.brinovan.scgunsenchantments.TestHost.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brinovan.scgunsenchantments.registry.ModEnchantments;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

import top.ribs.scguns.util.GunModifierHelper;

class LoadingTest {
    @Test
    void loadedModHearsTheBusAndChangesScorchedGuns() {
        Level level = new Level(false);
        Player player = player(level, stack(BIG_BORE, ModEnchantments.PACK_A_PUNCH, 2));
        assertEquals(13.0F, hit(mob(level, 5.0D), bullet(player), 10.0F));

        ItemStack smg = stack(GREASER_SMG, ModEnchantments.OVERCHARGED, 1);
        assertEquals(45, GunModifierHelper.getModifiedAmmoCapacity(smg, GREASER_SMG.getModifiedGun(smg)));
    }
}
