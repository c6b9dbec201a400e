/*
 * Checks the mod's gameplay effects by posting NeoForge events straight onto the shared bus and
 * reading what the handlers left in them. Player ticks drive No Reload and the Patient Shot
 * charge. Damage events carry the shot and armor bonuses, and death, armor-hurt, explosion, fire
 * and GUI events cover the rest. Every test builds its own players, mobs and enchanted stacks
 * through TestHost, whose first use loads the mod. Gun state is read back through scguns' Gun and
 * GunModifierHelper.
 */
package com.brinovan.scgunsenchantments;

import static com.brinovan.scgunsenchantments.TestHost.*;
import static com.brinovan.scgunsenchantments.registry.ModEnchantments.*;
import static org.junit.jupiter.api.Assertions.*;

import com.brinovan.scgunsenchantments.util.GunCompat;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.ArmorHurtEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.junit.jupiter.api.Test;

import top.ribs.scguns.common.Gun;
import top.ribs.scguns.entity.projectile.ProjectileEntity;
import top.ribs.scguns.event.GunFireEvent;
import top.ribs.scguns.init.ModSyncedDataKeys;
import top.ribs.scguns.item.GunItem;
import top.ribs.scguns.util.GunModifierHelper;
import top.ribs.scguns.util.ProjectileLootingHelper;

class GunEnchantmentsTest {
    /**
     * JUnit makes a fresh instance per test, so this non-client level and its game time start anew
     * each time; the HUD test builds its client one with true.
     */
    private final Level level = new Level(false);

    @Test
    void noReloadFeedsOneRoundATickWhileSneaking() {
        ItemStack smg = stack(GREASER_SMG, NO_RELOAD, 1);
        Player player = sneaking(smg, 2);
        // From an empty magazine, one tick moves one of the two spare rounds in and must also set
        // a loaded projectile.
        tick(player);
        assertEquals(1, Gun.getAmmoCount(smg));
        assertNotNull(Gun.getLoadedProjectile(smg, GREASER_SMG.getModifiedGun(smg)));
        // The second tick feeds the last round; the third finds none, so the count stays 2 and the
        // round stack ends empty.
        tick(player);
        tick(player);
        assertEquals(2, Gun.getAmmoCount(smg));
        assertTrue(player.getInventory().items.get(0).isEmpty());
    }

    @Test
    void noReloadWaitsForSneakingSurvivalAutomaticAndRoom() {
        Player standing = sneaking(stack(GREASER_SMG, NO_RELOAD, 1), 3);
        standing.setShiftKeyDown(false);
        Player creative = sneaking(stack(GREASER_SMG, NO_RELOAD, 1), 3);
        creative.setCreative(true);
        Player full = sneaking(stack(GREASER_SMG, NO_RELOAD, 1), 3);
        // 30 is the capacity TestHost gives the greaser SMG, so this magazine has no room.
        GunCompat.setAmmoCount(full.getMainHandItem(), 30);
        // Each player breaks one condition: not sneaking, creative mode, a semi-automatic musket,
        // or a full magazine; each must keep its ammo count through a tick.
        for (Player player : List.of(standing, creative, sneaking(stack(MUSKET, NO_RELOAD, 1), 3), full)) {
            int before = Gun.getAmmoCount(player.getMainHandItem());
            tick(player);
            assertEquals(before, Gun.getAmmoCount(player.getMainHandItem()));
        }
    }

    @Test
    void overchargedRaisesCapacityAndNoReloadFillsUpToIt() {
        ItemStack smg = stack(GREASER_SMG, OVERCHARGED, 2);
        // Base capacity is 30, so Overcharged 2 is expected to add 23.
        assertEquals(53, capacity(smg));
        smg.enchant(Enchantment.holder(NO_RELOAD), 1);
        GunCompat.setAmmoCount(smg, 52);
        // One short of the raised limit with five spare rounds, two ticks must stop at 53.
        Player player = sneaking(smg, 5);
        tick(player);
        tick(player);
        assertEquals(53, Gun.getAmmoCount(smg));
    }

    @Test
    void compactPelletAndOneByOneChangeTheGunTheyMayChange() {
        // The boomstick is built with 8 pellets; Compact Pellet must leave 1 and zero every spread
        // value.
        CompoundTag pellet = general(BOOMSTICK, stack(BOOMSTICK, COMPACT_PELLET, 1));
        assertEquals(List.of(1, 0.0F, 0.0F, false), List.of(pellet.get("ProjectileAmount"), pellet.get("Spread"), pellet.get("RestingSpread"), pellet.get("AlwaysSpread")));
        // Built in burst mode with a burst of 2, the super shotgun must become semi-automatic with
        // a burst of 1 and no cooldown.
        CompoundTag oneByOne = general(SUPER_SHOTGUN, stack(SUPER_SHOTGUN, ONE_BY_ONE, 1));
        assertEquals(List.of("scguns:semi_auto", 1, 0), List.of(oneByOne.get("FireMode"), oneByOne.get("BurstAmount"), oneByOne.get("BurstCooldown")));
        // The musket has one pellet, so Compact Pellet must return the very same Gun object as an
        // unenchanted musket, checked by reference.
        assertSame(MUSKET.getModifiedGun(new ItemStack(MUSKET)), MUSKET.getModifiedGun(stack(MUSKET, COMPACT_PELLET, 1)));
    }

    @Test
    void collectorAddsItsLevelToLootingForGunKills() {
        Player player = player(level, stack(MUSKET, COLLECTOR, 2));
        LootContext shot = new LootContext(Map.of(LootContextParams.DAMAGE_SOURCE, bullet(player)));
        LootContext punch = new LootContext(Map.of(LootContextParams.DAMAGE_SOURCE, new DamageSource(damageType("player_attack"), player, player)));
        // Base looting 1 plus Collector's level 2 gives 3, but only when Looting is asked about
        // for a bullet kill; Collector's own key and a punch stay at 1.
        assertEquals(3, looting(Enchantments.LOOTING, shot));
        assertEquals(1, looting(COLLECTOR, shot));
        assertEquals(1, looting(Enchantments.LOOTING, punch));
    }

    @Test
    void gunEnchantmentsRaiseShotDamage() {
        // Each shot starts at 10 damage from the given distance; these are the expected totals.
        assertEquals(10.375F, shot(stack(BOOMSTICK, PACK_A_PUNCH, 2), 5));
        assertEquals(18, shot(stack(MUSKET, OLD_TIMES, 2), 5));
        assertEquals(25, shot(stack(DOZIER_RL, NUCLEAR_EXPLOSION, 1), 5));
        assertEquals(12.5F, shot(stack(MUSKET, INSTINCTIVE_SHOT, 2), 5));
        // At 31 blocks Long Shot adds 1.5; the next test expects nothing at 30.
        assertEquals(11.5F, shot(stack(MUSKET, LONG_SHOT, 1), 31));
    }

    @Test
    void damageBonusesKeepToTheirGunRangeStanceAndSource() {
        // Old Times adds 8 on a musket but nothing on a Big Bore.
        assertEquals(10, shot(stack(BIG_BORE, OLD_TIMES, 2), 5));
        assertEquals(10, shot(stack(MUSKET, LONG_SHOT, 1), 30));
        Player aiming = player(level, stack(MUSKET, INSTINCTIVE_SHOT, 2));
        // Aimed, Instinctive Shot must add nothing, though it gave 12.5 unaimed.
        ModSyncedDataKeys.AIMING.setValue(aiming, true);
        assertEquals(10, hit(mob(level, 5), bullet(aiming), 10));
        // Steady Pulse 3 in the same aimed stance raises 10 to 14, while a punch from that player
        // keeps 10.
        aiming.setItemSlot(EquipmentSlot.MAINHAND, stack(MUSKET, STEADY_PULSE, 3));
        assertEquals(14, hit(mob(level, 5), bullet(aiming), 10));
        assertEquals(10, hit(mob(level, 5), new DamageSource(damageType("player_attack"), aiming, aiming), 10));
        ItemStack arrows = stack(ARROW_GUN, PACK_A_PUNCH, 2);
        Player archer = player(level, arrows);
        // An anonymous arrow entity is the direct source, with the archer as owner.
        DamageSource arrow = new DamageSource(damageType("arrow"), new AbstractArrow(level, archer) { }, archer);
        assertEquals(10, hit(mob(level, 5), arrow, 10));
        // Only with an arrow loaded does Pack-a-Punch 2 count, turning 10 into 13 as on the Big
        // Bore in LoadingAndDataTest.
        Gun.setLoadedProjectileItem(arrows, ARROW_GUN.getModifiedGun(arrows), ARROW);
        assertEquals(13, hit(mob(level, 5), arrow, 10));
    }

    @Test
    void chestArmorCutsShotsFromItsRange() {
        Mob wearer = mob(level, 26);
        wearer.setItemSlot(EquipmentSlot.CHEST, stack(CHESTPLATE, ANTI_SNIPERS, 1));
        Player shooter = player(level, new ItemStack(BIG_BORE));
        // Anti-Snipers 1 cuts a shot from 26 blocks to 8; at 25 the wearer takes the full 10.
        assertEquals(8, hit(wearer, bullet(shooter), 10));
        wearer.setPos(0, 0, 25);
        assertEquals(10, hit(wearer, bullet(shooter), 10));
        wearer.setItemSlot(EquipmentSlot.CHEST, stack(CHESTPLATE, ANTI_SHOTGUNS, 3));
        wearer.setPos(0, 0, 4);
        // Anti-Shotguns 3 halves a shot from 4 blocks, but not one from 5.
        assertEquals(5, hit(wearer, bullet(shooter), 10));
        wearer.setPos(0, 0, 5);
        assertEquals(10, hit(wearer, bullet(shooter), 10));
    }

    @Test
    void rocketsPoisonAndSlowTheTargetNeverTheShooter() {
        ItemStack launcher = stack(DOZIER_RL, POISON_EXPLOSION, 1);
        launcher.enchant(Enchantment.holder(STUNNING_EXPLOSION), 1);
        Player shooter = player(level, launcher);
        Mob target = mob(level, 5);
        // Player explosion whose direct entity is a rocket from the enchanted launcher, with the
        // shooter as owner.
        DamageSource blast = new DamageSource(damageType("player_explosion"), new ProjectileEntity(level, launcher), shooter);
        hit(target, blast, 10);
        assertEquals(new MobEffectInstance(MobEffects.POISON, 300, 1), target.getEffect(MobEffects.POISON));
        assertEquals(new MobEffectInstance(MobEffects.SLOWNESS, 100, 1), target.getEffect(MobEffects.SLOWNESS));
        // Caught in their own blast, the shooter takes the full 10 and gets no poison;
        // Anti-Explosives 1 then removes all 10.
        assertEquals(10, hit(shooter, blast, 10));
        assertNull(shooter.getEffect(MobEffects.POISON));
        shooter.setItemSlot(EquipmentSlot.CHEST, stack(CHESTPLATE, ANTI_EXPLOSIVES, 1));
        assertEquals(0, hit(shooter, blast, 10));
    }

    @Test
    void onTheMoveRegeneratesTheKillerWithItsChance() {
        for (int level : new int[] {1, 2}) {
            Player shooter = player(this.level, stack(MUSKET, ON_THE_MOVE, level));
            // A fixed seed fixes the chance roll: level 1 must miss and level 2 grant regeneration
            // for 80 ticks at amplifier 1.
            shooter.getRandom().setSeed(4096L);
            post(new LivingDeathEvent(mob(this.level, 5), bullet(shooter)));
            assertEquals(level == 2 ? new MobEffectInstance(MobEffects.REGENERATION, 80, 1) : null, shooter.getEffect(MobEffects.REGENERATION));
        }
    }

    @Test
    void armorPlatingSparesWearFromGunshots() {
        Player wearer = player(level, ItemStack.EMPTY);
        // Under seed 1, Armor Plating 3 cuts 10 chest wear from a gunshot to 4, while a punch
        // keeps all 10.
        wearer.getRandom().setSeed(1L);
        assertEquals(4, armorWear(wearer, bullet(player(level, new ItemStack(MUSKET)))));
        assertEquals(10, armorWear(wearer, new DamageSource(damageType("player_attack"), wearer, wearer)));
    }

    @Test
    void patientShotBoostsTheNextHitOnTheChargedMob() {
        Player sniper = player(level, stack(BIG_BORE, PATIENT_SHOT, 3));
        Mob target = mob(level, 10);
        // 25 aimed ticks make a full charge; firing arms one boosted hit, 10 to 11.5, after which
        // hits are back to 10.
        aimAndCharge(sniper, target, 25);
        post(new GunFireEvent.Post(sniper));
        assertEquals(11.5F, hit(target, bullet(sniper), 10));
        assertEquals(10, hit(target, bullet(sniper), 10));
    }

    @Test
    void patientShotNeedsAFullChargeOnOneMobAndExpires() {
        Player sniper = player(level, stack(BIG_BORE, PATIENT_SHOT, 3));
        Mob first = mob(level, 10);
        Mob second = mob(level, 10);
        second.setPos(6, 0, 10);
        // 24 ticks are one short of a full charge, so no bonus follows.
        aimAndCharge(sniper, first, 24);
        post(new GunFireEvent.Post(sniper));
        assertEquals(10, hit(first, bullet(sniper), 10));
        // 20 ticks on one mob then 10 on another add to 30, yet the second gets nothing, so the
        // charge must build on one mob.
        aimAndCharge(sniper, first, 20);
        aimAndCharge(sniper, second, 10);
        post(new GunFireEvent.Post(sniper));
        assertEquals(10, hit(second, bullet(sniper), 10));
        aimAndCharge(sniper, second, 25);
        post(new GunFireEvent.Post(sniper));
        // A full charge is fired, then 101 ticks pass before the hit, by which time the bonus is
        // gone.
        for (int tick = 0; tick < 101; tick++) {
            level.tickTime();
        }
        assertEquals(10, hit(second, bullet(sniper), 10));
    }

    @Test
    void patientShotHudFillsWhileAimingAndClearsOnFiring() {
        Level client = new Level(true);
        Player player = player(client, stack(BIG_BORE, PATIENT_SHOT, 3));
        // The shared client singleton keeps this player and level for later tests in the same JVM.
        Minecraft.getInstance().player = player;
        Minecraft.getInstance().level = client;
        ModSyncedDataKeys.AIMING.setValue(player, true);
        player.lookAt(mob(client, 10).getEyePosition());
        // All three draws center on x 200, half the 400-wide GUI; after 12 ticks the white fill
        // reaches x 198 of a bar spanning 148 to 252.
        assertEquals(List.of("fill 148,130 252,138 aa000000", "fill 149,131 198,137 ffffffff", "text 200,120 Patient Shot"), clientTicks(12));
        // 12 plus 13 make 25 ticks, the full charge used in the combat tests, so the label reads
        // ready.
        assertEquals("text 200,120 Patient Shot ready", clientTicks(13).get(2));
        post(new GunFireEvent.Post(player));
        assertEquals(List.of(), clientTicks(0));
    }

    @Test
    void environmentalConservationKeepsEveryBlock() {
        assertEquals(0, blocksDestroyed(stack(DOZIER_RL, ENVIRONMENTAL_CONSERVATION, 1)));
        assertEquals(1, blocksDestroyed(new ItemStack(DOZIER_RL)));
    }

    private float shot(ItemStack gun, double distance) {
        return hit(mob(level, distance), bullet(player(level, gun)), 10);
    }

    /**
     * Returns the posted event itself, so callers can read what the handlers left in it.
     */
    private static <T extends Event> T post(T event) {
        return NeoForge.EVENT_BUS.post(event);
    }

    /**
     * Wraps one chest entry, a chestplate with Armor Plating 3 taking 10 wear, and returns the
     * chest wear left after the handlers.
     */
    private float armorWear(Player wearer, DamageSource source) {
        EnumMap<EquipmentSlot, ArmorHurtEvent.ArmorEntry> armor = new EnumMap<>(Map.of(EquipmentSlot.CHEST,
                new ArmorHurtEvent.ArmorEntry(stack(CHESTPLATE, ARMOR_PLATING, 3), 10)));
        return post(new ArmorHurtEvent(armor, wearer, source)).getNewDamage(EquipmentSlot.CHEST);
    }

    private void aimAndCharge(Player player, Entity target, int ticks) {
        ModSyncedDataKeys.AIMING.setValue(player, true);
        player.lookAt(target.getEyePosition());
        for (int tick = 0; tick < ticks; tick++) {
            level.tickTime();
            post(new PlayerTickEvent.Post(player));
        }
    }

    /**
     * Renders one frame on a fresh 400 by 200 graphics object, so the list holds only that frame's
     * draws.
     */
    private static List<String> clientTicks(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            post(new ClientTickEvent.Post());
        }
        return post(new RenderGuiEvent.Post(new GuiGraphicsExtractor(400, 200))).getGuiGraphics().drawn;
    }

    private int blocksDestroyed(ItemStack launcher) {
        ProjectileEntity rocket = new ProjectileEntity(level, launcher);
        // An ArrayList because List.of alone is immutable and a handler could not remove from it.
        List<BlockPos> blocks = new ArrayList<>(List.of(new BlockPos(0, 0, 5)));
        return post(new ExplosionEvent.Detonate(level, () -> rocket, blocks)).getAffectedBlocks().size();
    }

    private Player sneaking(ItemStack gun, int rounds) {
        Player player = player(level, gun);
        player.setShiftKeyDown(true);
        player.getInventory().items.add(new ItemStack(ROUND, rounds));
        return player;
    }

    private static void tick(Player player) {
        post(new PlayerTickEvent.Post(player));
    }

    private static int capacity(ItemStack gun) {
        // Always resolves against GREASER_SMG's gun, so it suits only SMG stacks.
        return GunModifierHelper.getModifiedAmmoCapacity(gun, GREASER_SMG.getModifiedGun(gun));
    }

    private static CompoundTag general(GunItem item, ItemStack gun) {
        return item.getModifiedGun(gun).getGeneral().serializeNBT();
    }

    private static int looting(ResourceKey<Enchantment> enchantment, LootContext context) {
        return ProjectileLootingHelper.applyProjectileLootingBonus(Enchantment.holder(enchantment), context, 1);
    }
}
