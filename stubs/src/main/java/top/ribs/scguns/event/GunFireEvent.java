// Stand-in for Scorched Guns' gun fire events.
package top.ribs.scguns.event;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public abstract class GunFireEvent extends Event {
    private final Player shooter;

    protected GunFireEvent(Player shooter) {
        this.shooter = shooter;
    }

    public Player getEntity() {
        return shooter;
    }

    public boolean isClient() {
        return shooter.level().isClientSide();
    }

    public static class Post extends GunFireEvent {
        /**
         * Unlike the mod's Post, takes no fired gun stack.
         */
        public Post(Player shooter) {
            super(shooter);
        }
    }
}
