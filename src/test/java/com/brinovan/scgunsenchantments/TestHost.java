/*
 * Builds the shared fixtures for every test: registered items and scguns guns, enchanted stacks,
 * players, mobs placed along z, damage sources, and a one-call way to post a pre-damage event.
 * Static initialization runs the field initializers in textual order, so every registered item and
 * gun exists before ModLoader.load runs in the static block. Tests reach the class through static
 * imports, and their first use of any field triggers that initialization.
 */
package com.brinovan.scgunsenchantments;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import top.ribs.scguns.common.FireMode;
import top.ribs.scguns.common.Gun;
import top.ribs.scguns.entity.projectile.ProjectileEntity;
import top.ribs.scguns.init.ModDamageTypes;
import top.ribs.scguns.item.GunItem;

// Loads the mod into the stand-in host once per JVM, as the game would, and registers the items the tests use.
final class TestHost {
    static final Item ROUND = item("scguns:pistol_round", new Item());
    static final Item ARROW = item("minecraft:arrow", new Item());
    static final Item CHESTPLATE = item("minecraft:diamond_chestplate", new Item());
    static final Item BOOK = item("minecraft:enchanted_book", new Item());
    static final GunItem BOOMSTICK = gun("boomstick", FireMode.SEMI_AUTO, 1, 8, 2, ROUND);
    static final GunItem SUPER_SHOTGUN = gun("super_shotgun", FireMode.BURST, 2, 8, 2, ROUND);
    static final GunItem MUSKET = gun("musket", FireMode.SEMI_AUTO, 1, 1, 1, ROUND);
    static final GunItem BIG_BORE = gun("big_bore", FireMode.SEMI_AUTO, 1, 1, 5, ROUND);
    static final GunItem GREASER_SMG = gun("greaser_smg", FireMode.AUTOMATIC, 1, 1, 30, ROUND);
    static final GunItem DOZIER_RL = gun("dozier_rl", FireMode.SEMI_AUTO, 1, 1, 1, ROUND);
    /**
     * Unlike the other guns it gets no registered id, and it fires ARROW with the second
     * Projectile flag true.
     */
    static final GunItem ARROW_GUN = new GunItem(new Gun(new Gun.General(FireMode.SEMI_AUTO, 1, 0, 1, 0, 1), new Gun.Projectile(ARROW, true)));

    static {
        try {
            ModLoader.load(Dist.CLIENT);
        } catch (Exception exception) {
            // A load failure becomes an IllegalStateException, so class initialization fails and
            // every test touching TestHost errors.
            throw new IllegalStateException(exception);
        }
    }

    private TestHost() {
    }

    private static <T extends Item> T item(String id, T item) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.parse(id), item);
    }

    private static GunItem gun(String id, FireMode mode, int burst, int pellets, int maxAmmo, Item ammo) {
        // The fifth General value is 10 for multi-pellet guns and 1 otherwise; the boomstick's 8
        // pellets give 10.
        Gun gun = new Gun(new Gun.General(mode, burst, 4, pellets, pellets > 1 ? 10 : 1, maxAmmo), new Gun.Projectile(ammo, false));
        return item("scguns:" + id, new GunItem(gun));
    }

    static ItemStack stack(Item item, ResourceKey<Enchantment> enchantment, int level) {
        ItemStack stack = new ItemStack(item);
        stack.enchant(Enchantment.holder(enchantment), level);
        return stack;
    }

    static Player player(Level level, ItemStack held) {
        Player player = new Player(level);
        player.setItemSlot(EquipmentSlot.MAINHAND, held);
        return player;
    }

    static Mob mob(Level level, double distance) {
        Mob mob = new Mob(level);
        mob.setPos(0, 0, distance);
        return mob;
    }

    static ResourceKey<DamageType> damageType(String path) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(path));
    }

    /**
     * Bullet damage type, a new projectile built from the shooter's main-hand stack, and the
     * shooter as owner.
     */
    static DamageSource bullet(Player shooter) {
        return new DamageSource(ModDamageTypes.BULLET, new ProjectileEntity(shooter.level(), shooter.getMainHandItem()), shooter);
    }

    /**
     * Returns the damage after every listener has run, so 10 in and 10 out means no handler
     * changed it.
     */
    static float hit(LivingEntity target, DamageSource source, float damage) {
        return NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(target, source, damage)).getNewDamage();
    }
}
