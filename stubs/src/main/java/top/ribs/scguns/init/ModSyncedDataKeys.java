// Stand-in for Scorched Guns' synced player data.
package top.ribs.scguns.init;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;

public final class ModSyncedDataKeys {
    public static final Key<Boolean> AIMING = new Key<>(false);

    private ModSyncedDataKeys() {
    }

    public static final class Key<T> {
        /**
         * Values live only in this weak map keyed by player, and nothing is sent over the network
         * as the mod's synced keys are.
         */
        private final Map<Player, T> values = new WeakHashMap<>();
        private final T defaultValue;

        private Key(T defaultValue) {
            this.defaultValue = defaultValue;
        }

        public T getValue(Player player) {
            return values.getOrDefault(player, defaultValue);
        }

        public void setValue(Player player, T value) {
            values.put(player, value);
        }
    }
}
