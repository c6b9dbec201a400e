/*
 * Holds the registry keys for each enchantment this mod defines. Each key is built in the
 * enchantment registry under the mod's namespace from a path string. These are keys, not
 * enchantment objects. EnchantmentUtil matches a stack's enchantment holders against them.
 * EnchantmentApplicability compares against them to decide which guns each enchantment may go on.
 */
package com.brinovan.scgunsenchantments.registry;

import com.brinovan.scgunsenchantments.BrinovanScorchedGunsEnchantments;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public final class ModEnchantments {
    /**
     * EnchantmentApplicability allows Collector, Pack A Punch, On The Move and Overcharged on
     * every gun, but refuses Armor Plating on guns.
     */
    public static final ResourceKey<Enchantment> COLLECTOR = key("collector");
    /**
     * The path is "packapunch" with no underscore, unlike the constant name. Any id referring to
     * this enchantment must use that exact path.
     */
    public static final ResourceKey<Enchantment> PACK_A_PUNCH = key("packapunch");
    public static final ResourceKey<Enchantment> ARMOR_PLATING = key("armor_plating");
    public static final ResourceKey<Enchantment> ON_THE_MOVE = key("on_the_move");
    public static final ResourceKey<Enchantment> OVERCHARGED = key("overcharged");

    /**
     * Instinctive Shot goes on any gun, while Compact Pellet is allowed only on shotgun-tagged
     * items.
     */
    public static final ResourceKey<Enchantment> INSTINCTIVE_SHOT = key("instinctive_shot");
    public static final ResourceKey<Enchantment> COMPACT_PELLET = key("compact_pellet");

    /**
     * Long Shot goes on any gun. The others are each limited to one tag of guns, and One By One is
     * limited to the single super shotgun item.
     */
    public static final ResourceKey<Enchantment> STEADY_PULSE = key("steady_pulse");
    public static final ResourceKey<Enchantment> NO_RELOAD = key("no_reload");
    public static final ResourceKey<Enchantment> OLD_TIMES = key("old_times");
    public static final ResourceKey<Enchantment> LONG_SHOT = key("long_shot");
    public static final ResourceKey<Enchantment> ONE_BY_ONE = key("one_by_one");

    /**
     * Environmental Conservation and the three explosion enchantments are limited to rocket guns,
     * and Patient Shot to snipers.
     */
    public static final ResourceKey<Enchantment> ENVIRONMENTAL_CONSERVATION = key("environmental_conservation");
    public static final ResourceKey<Enchantment> PATIENT_SHOT = key("patient_shot");
    public static final ResourceKey<Enchantment> NUCLEAR_EXPLOSION = key("nuclear_explosion");
    public static final ResourceKey<Enchantment> POISON_EXPLOSION = key("poison_explosion");
    public static final ResourceKey<Enchantment> STUNNING_EXPLOSION = key("stunning_explosion");

    /**
     * EnchantmentApplicability refuses all three of these on guns.
     */
    public static final ResourceKey<Enchantment> ANTI_EXPLOSIVES = key("anti_explosives");
    public static final ResourceKey<Enchantment> ANTI_SNIPERS = key("anti_snipers");
    public static final ResourceKey<Enchantment> ANTI_SHOTGUNS = key("anti_shotguns");

    private ModEnchantments() {
    }

    /**
     * Combines the mod id with the given path, so "collector" becomes the key MOD_ID:collector in
     * the enchantment registry.
     */
    private static ResourceKey<Enchantment> key(String path) {
        return ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(BrinovanScorchedGunsEnchantments.MOD_ID, path));
    }
}
