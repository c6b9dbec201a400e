// Stand-in for Minecraft's item container.
package net.minecraft.world;

public interface Container {
    void setChanged();
}
