// Stand-in for Scorched Guns' damage types.
package top.ribs.scguns.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

public final class ModDamageTypes {
    public static final ResourceKey<DamageType> BULLET = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("scguns", "bullet"));

    private ModDamageTypes() {
    }
}
