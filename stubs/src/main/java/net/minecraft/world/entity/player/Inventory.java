// Stand-in for Minecraft's player inventory.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final List<ItemStack> items = new ArrayList<>();

    /**
     * Empty here; Minecraft's Inventory counts each change.
     */
    @Override
    public void setChanged() {
    }
}
