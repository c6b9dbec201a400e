/*
 * Client-side charge meter for Patient Shot. Each client tick it checks that the local player
 * holds a sniper with the enchantment, is aiming, and is looking at a living mob within 192
 * blocks, then counts the ticks spent on that same mob. The three static fields are the shared
 * state. reset() clears them whenever a condition fails, the player switches to another mob, or
 * the local player fires. The GUI render pass reads that state to draw a progress bar below the
 * crosshair, which turns green with a ready label once the count reaches the tick total from
 * PatientShotTracker.
 */
package com.brinovan.scgunsenchantments.client;

import com.brinovan.scgunsenchantments.BrinovanScorchedGunsEnchantments;
import com.brinovan.scgunsenchantments.registry.ModEnchantments;
import com.brinovan.scgunsenchantments.util.AimingCompat;
import com.brinovan.scgunsenchantments.util.EnchantmentUtil;
import com.brinovan.scgunsenchantments.util.GunCompat;
import com.brinovan.scgunsenchantments.util.PatientShotTracker;
import com.brinovan.scgunsenchantments.util.TargetingUtil;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

import top.ribs.scguns.event.GunFireEvent;

@EventBusSubscriber(modid = BrinovanScorchedGunsEnchantments.MOD_ID, value = Dist.CLIENT)
public final class ClientPatientShotEvents {
    /**
     * Mob currently being charged against; null means no charge is in progress.
     */
    private static UUID targetId;
    /**
     * Ticks counted on targetId, capped at requiredTicks; zero hides the bar.
     */
    private static int chargeTicks;
    /**
     * Stored each tick so the render pass can compute progress without looking up the enchantment
     * level again.
     */
    private static int requiredTicks;

    private ClientPatientShotEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.level == null) {
            reset();
            return;
        }

        ItemStack weapon = minecraft.player.getMainHandItem();
        int level = EnchantmentUtil.getLevel(weapon, ModEnchantments.PATIENT_SHOT);
        if (level <= 0 || !GunCompat.isSniper(weapon) || !AimingCompat.isAiming(minecraft.player)) {
            reset();
            return;
        }

        Mob target = TargetingUtil.findLookedAtMob(minecraft.player, 192.0D);
        if (target == null || !target.isAlive()) {
            reset();
            return;
        }

        int required = PatientShotTracker.requiredTicks(level);
        // Moving the aim to a different mob restarts the count at 1, so progress never carries
        // across targets.
        if (targetId == null || !targetId.equals(target.getUUID())) {
            targetId = target.getUUID();
            chargeTicks = 1;
        } else {
            // The cap holds progress at exactly 1.0 while aim is held; with required 40, tick 41
            // still leaves 40.
            chargeTicks = Math.min(required, chargeTicks + 1);
        }
        requiredTicks = required;
    }

    @SubscribeEvent
    public static void onGunFired(GunFireEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        // Only the local player's own client-side shots clear the meter; fire events from other
        // entities are ignored.
        if (event.isClient() && minecraft.player != null && event.getEntity() == minecraft.player) {
            reset();
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (chargeTicks <= 0 || requiredTicks <= 0) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            return;
        }
        GuiGraphicsExtractor graphics = event.getGuiGraphics();
        int width = 104;
        int height = 8;
        // The bar is 104 by 8 pixels, centered horizontally and 30 pixels below screen center, and
        // the label sits 10 pixels above it.
        int x = (graphics.guiWidth() - width) / 2;
        int y = graphics.guiHeight() / 2 + 30;
        float progress = Math.min(1.0F, chargeTicks / (float) requiredTicks);
        // The inner fill spans width - 2 = 102 pixels, so 20 of 40 ticks gives progress 0.5 and 51
        // filled pixels.
        int filled = Math.round((width - 2) * progress);
        graphics.fill(x, y, x + width, y + height, 0xAA000000);
        graphics.fill(x + 1, y + 1, x + 1 + filled, y + height - 1, progress >= 1.0F ? 0xFF55FF55 : 0xFFFFFFFF);
        Component label = progress >= 1.0F
                ? Component.translatable("hud.brinovan_scguns_enchantments.patient_shot.ready")
                : Component.translatable("hud.brinovan_scguns_enchantments.patient_shot");
        graphics.centeredText(minecraft.font, label, x + width / 2, y - 10, 0xFFFFFFFF);
    }

    private static void reset() {
        targetId = null;
        chargeTicks = 0;
        requiredTicks = 0;
    }
}
