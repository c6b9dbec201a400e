// Stand-in for NeoForge's anvil event.
package net.neoforged.neoforge.event;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class AnvilUpdateEvent extends Event implements ICancellableEvent {
    private final ItemStack left;
    private final ItemStack right;
    /**
     * Fixed here; NeoForge lets handlers replace the output through setOutput.
     */
    private final ItemStack output;

    public AnvilUpdateEvent(ItemStack left, ItemStack right, ItemStack output) {
        this.left = left;
        this.right = right;
        this.output = output;
    }

    public ItemStack getLeft() {
        return left;
    }

    public ItemStack getRight() {
        return right;
    }

    public ItemStack getOutput() {
        return output;
    }
}
