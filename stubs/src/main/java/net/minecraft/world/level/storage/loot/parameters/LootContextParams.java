// Stand-in for Minecraft's loot context parameters.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.damagesource.DamageSource;

public final class LootContextParams {
    public static final ContextKey<DamageSource> DAMAGE_SOURCE = new ContextKey<>(Identifier.withDefaultNamespace("damage_source"));

    private LootContextParams() {
    }
}
