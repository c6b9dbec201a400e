// Stand-in for Minecraft's registry holder.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public record Holder<T>(ResourceKey<T> key, T value) {
    public boolean is(ResourceKey<T> other) {
        return key.equals(other);
    }

    public Optional<ResourceKey<T>> unwrapKey() {
        // Never empty here, unlike the game's direct holders.
        return Optional.of(key);
    }
}
