// Stand-in for Scorched Guns' reload ammo.
package top.ribs.scguns.common;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public record AmmoContext(ItemStack stack, Container container) {
}
