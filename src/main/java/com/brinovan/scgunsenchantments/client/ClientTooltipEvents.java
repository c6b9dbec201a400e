/*
 * Appends a dark gray description line to an item's tooltip for each of this mod's enchantments
 * present on it. A static block fills an ordered map from enchantment key to translation key.
 * onTooltip walks that map in insertion order and asks EnchantmentUtil for each level.
 * Descriptions therefore always appear in the order listed here, whatever order the enchantments
 * are stored in on the item. Adding a line to the static block is all it takes for a new
 * enchantment to get a tooltip entry.
 */
package com.brinovan.scgunsenchantments.client;

import com.brinovan.scgunsenchantments.BrinovanScorchedGunsEnchantments;
import com.brinovan.scgunsenchantments.registry.ModEnchantments;
import com.brinovan.scgunsenchantments.util.EnchantmentUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = BrinovanScorchedGunsEnchantments.MOD_ID, value = Dist.CLIENT)
public final class ClientTooltipEvents {
    /**
     * A LinkedHashMap keeps iteration in insertion order, which fixes the order the description
     * lines are shown in.
     */
    private static final Map<ResourceKey<Enchantment>, String> DESCRIPTIONS = new LinkedHashMap<>();

    static {
        // Keys follow tooltip.<modid>.<name>.description, but the Pack-a-Punch entry is spelled
        // packapunch, so the language file must use that exact spelling.
        DESCRIPTIONS.put(ModEnchantments.COLLECTOR, "tooltip.brinovan_scguns_enchantments.collector.description");
        DESCRIPTIONS.put(ModEnchantments.PACK_A_PUNCH, "tooltip.brinovan_scguns_enchantments.packapunch.description");
        DESCRIPTIONS.put(ModEnchantments.ARMOR_PLATING, "tooltip.brinovan_scguns_enchantments.armor_plating.description");
        DESCRIPTIONS.put(ModEnchantments.ON_THE_MOVE, "tooltip.brinovan_scguns_enchantments.on_the_move.description");
        DESCRIPTIONS.put(ModEnchantments.OVERCHARGED, "tooltip.brinovan_scguns_enchantments.overcharged.description");
        DESCRIPTIONS.put(ModEnchantments.INSTINCTIVE_SHOT, "tooltip.brinovan_scguns_enchantments.instinctive_shot.description");
        DESCRIPTIONS.put(ModEnchantments.COMPACT_PELLET, "tooltip.brinovan_scguns_enchantments.compact_pellet.description");
        DESCRIPTIONS.put(ModEnchantments.STEADY_PULSE, "tooltip.brinovan_scguns_enchantments.steady_pulse.description");
        DESCRIPTIONS.put(ModEnchantments.NO_RELOAD, "tooltip.brinovan_scguns_enchantments.no_reload.description");
        DESCRIPTIONS.put(ModEnchantments.OLD_TIMES, "tooltip.brinovan_scguns_enchantments.old_times.description");
        DESCRIPTIONS.put(ModEnchantments.LONG_SHOT, "tooltip.brinovan_scguns_enchantments.long_shot.description");
        DESCRIPTIONS.put(ModEnchantments.ONE_BY_ONE, "tooltip.brinovan_scguns_enchantments.one_by_one.description");
        DESCRIPTIONS.put(ModEnchantments.ENVIRONMENTAL_CONSERVATION, "tooltip.brinovan_scguns_enchantments.environmental_conservation.description");
        DESCRIPTIONS.put(ModEnchantments.PATIENT_SHOT, "tooltip.brinovan_scguns_enchantments.patient_shot.description");
        DESCRIPTIONS.put(ModEnchantments.NUCLEAR_EXPLOSION, "tooltip.brinovan_scguns_enchantments.nuclear_explosion.description");
        DESCRIPTIONS.put(ModEnchantments.POISON_EXPLOSION, "tooltip.brinovan_scguns_enchantments.poison_explosion.description");
        DESCRIPTIONS.put(ModEnchantments.STUNNING_EXPLOSION, "tooltip.brinovan_scguns_enchantments.stunning_explosion.description");
        DESCRIPTIONS.put(ModEnchantments.ANTI_EXPLOSIVES, "tooltip.brinovan_scguns_enchantments.anti_explosives.description");
        DESCRIPTIONS.put(ModEnchantments.ANTI_SNIPERS, "tooltip.brinovan_scguns_enchantments.anti_snipers.description");
        DESCRIPTIONS.put(ModEnchantments.ANTI_SHOTGUNS, "tooltip.brinovan_scguns_enchantments.anti_shotguns.description");
    }

    private ClientTooltipEvents() {
    }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        // Every entry is checked against every hovered stack, so the cost grows with the number of
        // entries listed above.
        for (Map.Entry<ResourceKey<Enchantment>, String> entry : DESCRIPTIONS.entrySet()) {
            // A level of zero means the enchantment is absent; each present enchantment adds its
            // own line, so an item with three of them gets three lines.
            if (EnchantmentUtil.getLevel(stack, entry.getKey()) > 0) {
                // Lines go to the end of the tooltip list as it stands when this handler runs. The
                // text comes from the translation key, so an untranslated key shows as the raw key
                // string.
                event.getToolTip().add(Component.translatable(entry.getValue()).withStyle(ChatFormatting.DARK_GRAY));
            }
        }
    }
}
