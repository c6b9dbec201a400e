/*
 * Checks what the mod registers and declares rather than combat. It confirms that loading it
 * changes scguns results and that every public key in ModEnchantments resolves with the expected
 * max level and has translations. It also covers which guns accept which enchantment, what the
 * anvil event cancels, and the gray tooltip lines.
 */
package com.brinovan.scgunsenchantments;

import static com.brinovan.scgunsenchantments.TestHost.*;
import static com.brinovan.scgunsenchantments.registry.ModEnchantments.*;
import static org.junit.jupiter.api.Assertions.*;

import com.brinovan.scgunsenchantments.registry.ModEnchantments;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.junit.jupiter.api.Test;

import top.ribs.scguns.item.GunItem;
import top.ribs.scguns.util.GunModifierHelper;

class LoadingAndDataTest {
    @Test
    void loadedModHearsTheBusAndChangesScorchedGuns() {
        Level level = new Level(false);
        Player player = player(level, stack(BIG_BORE, PACK_A_PUNCH, 2));
        // Pack-a-Punch 2 turning 10 into 13 and Overcharged 1 turning 30 into 45 show the loaded
        // handlers reach scguns' results.
        assertEquals(13, hit(mob(level, 5), bullet(player), 10));
        ItemStack smg = stack(GREASER_SMG, OVERCHARGED, 1);
        assertEquals(45, GunModifierHelper.getModifiedAmmoCapacity(smg, GREASER_SMG.getModifiedGun(smg)));
    }

    @Test
    @SuppressWarnings("unchecked")
    void everyKeyResolvesWithItsMaxLevelAndTranslates() throws Exception {
        // Paths whose max level is 3; overcharged is 2 and any other path 1.
        List<String> threes = List.of("armor_plating", "instinctive_shot", "steady_pulse", "old_times", "long_shot", "patient_shot",
                "anti_snipers", "anti_shotguns", "collector", "packapunch", "on_the_move");
        List<String> keys = new ArrayList<>(List.of("hud.brinovan_scguns_enchantments.patient_shot", "hud.brinovan_scguns_enchantments.patient_shot.ready"));
        // Reflection walks every public field, so each must be a static ResourceKey or the
        // get(null) or cast fails.
        for (Field field : ModEnchantments.class.getFields()) {
            ResourceKey<Enchantment> key = (ResourceKey<Enchantment>) field.get(null);
            String path = key.identifier().path();
            int maxLevel = path.equals("overcharged") ? 2 : threes.contains(path) ? 3 : 1;
            assertEquals(maxLevel, Enchantment.holder(key).value().getMaxLevel(), path);
            keys.add("enchantment.brinovan_scguns_enchantments." + path);
            keys.add("tooltip.brinovan_scguns_enchantments." + path + ".description");
        }
        // 2 HUD keys plus 2 per enchantment make 42, so ModEnchantments must hold exactly 20
        // public fields.
        assertEquals(42, keys.size());
        // Component.getString gives back the key itself when no entry is found, so inequality
        // proves a lang entry exists.
        keys.forEach(key -> assertNotEquals(key, Component.translatable(key).getString()));
    }

    @Test
    void gunTakesOnlyItsKindOfEnchantment() {
        // Each rule line below checks one gun that takes the enchantment and one that refuses it.
        assertTrue(supports(ARROW_GUN, COLLECTOR));
        rule(COMPACT_PELLET, BOOMSTICK, MUSKET);
        rule(STEADY_PULSE, MUSKET, BOOMSTICK);
        rule(STEADY_PULSE, BIG_BORE, BOOMSTICK);
        rule(NO_RELOAD, GREASER_SMG, MUSKET);
        rule(OLD_TIMES, MUSKET, BIG_BORE);
        rule(ONE_BY_ONE, SUPER_SHOTGUN, BOOMSTICK);
        rule(PATIENT_SHOT, BIG_BORE, MUSKET);
        for (ResourceKey<Enchantment> rocket : List.of(ENVIRONMENTAL_CONSERVATION, NUCLEAR_EXPLOSION, POISON_EXPLOSION, STUNNING_EXPLOSION)) {
            rule(rocket, DOZIER_RL, BOOMSTICK);
        }
        // Armor enchantments and vanilla Looting must all be refused by a gun.
        for (ResourceKey<Enchantment> armor : List.of(ARMOR_PLATING, ANTI_EXPLOSIVES, ANTI_SNIPERS, ANTI_SHOTGUNS, Enchantments.LOOTING)) {
            assertFalse(supports(BIG_BORE, armor), armor.toString());
        }
    }

    @Test
    void anvilRefusesWhatTheLeftItemMayNotTake() {
        // True means canceled: a musket may not take Compact Pellet, nor a chestplate
        // Pack-a-Punch, while allowed pairs pass.
        assertTrue(anvil(new ItemStack(MUSKET), book(COMPACT_PELLET), ItemStack.EMPTY));
        assertFalse(anvil(new ItemStack(BOOMSTICK), book(COMPACT_PELLET), stack(BOOMSTICK, COMPACT_PELLET, 1)));
        assertTrue(anvil(new ItemStack(CHESTPLATE), book(PACK_A_PUNCH), ItemStack.EMPTY));
        assertFalse(anvil(new ItemStack(CHESTPLATE), book(ANTI_SNIPERS), stack(CHESTPLATE, ANTI_SNIPERS, 1)));
        // The right item is a plain round, yet the event must be canceled because the proposed
        // output carries Steady Pulse, which a boomstick refuses.
        assertTrue(anvil(new ItemStack(BOOMSTICK), new ItemStack(ROUND), stack(BOOMSTICK, STEADY_PULSE, 1)));
    }

    @Test
    void tooltipAddsADarkGrayLinePerModEnchantment() {
        ItemStack gun = stack(BOOMSTICK, PACK_A_PUNCH, 1);
        gun.enchant(Enchantment.holder(LONG_SHOT), 1);
        // One dark gray description line per mod enchantment, in the order applied; a book gets
        // lines from its stored enchantments too.
        assertEquals(List.of(line("packapunch"), line("long_shot")), tooltip(gun));
        assertEquals(List.of(line("anti_snipers")), tooltip(book(ANTI_SNIPERS)));
    }

    private static boolean supports(GunItem gun, ResourceKey<Enchantment> enchantment) {
        return gun.supportsEnchantment(new ItemStack(gun), Enchantment.holder(enchantment));
    }

    private static void rule(ResourceKey<Enchantment> enchantment, GunItem allowed, GunItem refused) {
        assertTrue(supports(allowed, enchantment), enchantment + " on " + allowed);
        assertFalse(supports(refused, enchantment), enchantment + " on " + refused);
    }

    private static ItemStack book(ResourceKey<Enchantment> enchantment) {
        ItemStack book = new ItemStack(BOOK);
        book.set(DataComponents.STORED_ENCHANTMENTS, new ItemEnchantments(Map.of(Enchantment.holder(enchantment), 1)));
        return book;
    }

    private static boolean anvil(ItemStack left, ItemStack right, ItemStack output) {
        // Returns whether a handler canceled the event, not the output item.
        return NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(left, right, output)).isCanceled();
    }

    private static Component line(String path) {
        return Component.translatable("tooltip.brinovan_scguns_enchantments." + path + ".description").withStyle(ChatFormatting.DARK_GRAY);
    }

    private static List<Component> tooltip(ItemStack stack) {
        return NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, new ArrayList<>())).getToolTip();
    }
}
