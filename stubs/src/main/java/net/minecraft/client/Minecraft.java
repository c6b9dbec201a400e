// Stand-in for Minecraft's client singleton.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class Minecraft {
    /**
     * Eager, so never null, unlike before game startup.
     */
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public Player player;
    public Level level;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
