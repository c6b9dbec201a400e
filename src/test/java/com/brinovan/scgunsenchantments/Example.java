/*
 * Posts two events on the NeoForge bus from a plain main method and prints what the handlers
 * leave. The first use of a TestHost field loads the mod. A bullet damage event then gives the
 * pellet's new damage, and a tooltip event gives lines that are printed with their style. Nothing
 * is asserted.
 */
package com.brinovan.scgunsenchantments;

import static com.brinovan.scgunsenchantments.TestHost.*;

import com.brinovan.scgunsenchantments.registry.ModEnchantments;

import java.util.ArrayList;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

// The host's part: load the mod on the client, shoot a mob with a Pack-a-Punch III boomstick, show its tooltip.
public final class Example {
    private Example() {
    }

    public static void main(String[] args) {
        ItemStack gun = stack(BOOMSTICK, ModEnchantments.PACK_A_PUNCH, 3);
        Level level = new Level(false);
        Player player = player(level, gun);
        float damage = hit(mob(level, 6), bullet(player), 4);
        System.out.println("One of the boomstick's 8 pellets hits a mob: 4.0 -> " + damage);
        for (Component line : NeoForge.EVENT_BUS.post(new ItemTooltipEvent(gun, new ArrayList<>())).getToolTip()) {
            System.out.println("Tooltip (" + line.style() + "): " + line.getString());
        }
    }
}
