/*
 * Declares item tag keys in the mod's namespace that group guns by kind. EnchantmentApplicability,
 * GunCompat and GunItemPropertiesMixin test stacks against them to decide which enchantments fit
 * and which behaviours apply. Which items belong to each tag comes from tag data, not from this
 * class.
 */
package com.brinovan.scgunsenchantments.registry;

import com.brinovan.scgunsenchantments.BrinovanScorchedGunsEnchantments;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class ModItemTags {
    public static final TagKey<Item> SHOTGUNS = tag("enchantable/shotgun");
    public static final TagKey<Item> RIFLES_OR_SNIPERS = tag("enchantable/rifle_or_sniper");
    public static final TagKey<Item> AUTOMATIC_GUNS = tag("enchantable/automatic");
    public static final TagKey<Item> POWDER_AND_BALL_GUNS = tag("enchantable/powder_and_ball");
    public static final TagKey<Item> ROCKET_GUNS = tag("enchantable/rocket");
    public static final TagKey<Item> SNIPERS = tag("enchantable/sniper");

    private ModItemTags() {
    }

    private static TagKey<Item> tag(String path) {
        // For example, "enchantable/shotgun" becomes MOD_ID:enchantable/shotgun in the item
        // registry.
        return TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(BrinovanScorchedGunsEnchantments.MOD_ID, path));
    }
}
