/*
 * Mod entry point: its constructor hooks seven static handlers from CommonEvents onto the
 * game-wide NeoForge bus and logs a load message. All gameplay logic lives in those handlers,
 * while client-only handlers register themselves through their own annotations.
 */
package com.brinovan.scgunsenchantments;

import com.mojang.logging.LogUtils;
import com.brinovan.scgunsenchantments.event.CommonEvents;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(BrinovanScorchedGunsEnchantments.MOD_ID)
public final class BrinovanScorchedGunsEnchantments {
    /**
     * Also the namespace that the anvil check compares enchantment keys against, so it must match
     * the enchantment registry namespace.
     */
    public static final String MOD_ID = "brinovan_scguns_enchantments";
    public static final Logger LOGGER = LogUtils.getLogger();

    public BrinovanScorchedGunsEnchantments(IEventBus modEventBus, ModContainer modContainer) {
        // Registered on NeoForge.EVENT_BUS rather than the mod bus passed in, because damage,
        // death, tick, explosion and anvil events are game events fired there.
        NeoForge.EVENT_BUS.addListener(CommonEvents::onLivingDamagePre);
        NeoForge.EVENT_BUS.addListener(CommonEvents::onLivingDeath);
        NeoForge.EVENT_BUS.addListener(CommonEvents::onArmorHurt);
        NeoForge.EVENT_BUS.addListener(CommonEvents::onPlayerTick);
        NeoForge.EVENT_BUS.addListener(CommonEvents::onGunFired);
        NeoForge.EVENT_BUS.addListener(CommonEvents::onExplosionDetonate);
        NeoForge.EVENT_BUS.addListener(CommonEvents::onAnvilUpdate);
        LOGGER.info("Brinovan Scorched Guns Enchantments 1.2.0+26.2 loaded");
    }
}
