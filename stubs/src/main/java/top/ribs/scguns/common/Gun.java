// Stand-in for Scorched Guns' gun properties.
package top.ribs.scguns.common;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class Gun {
    private final General general;
    private final Projectile projectile;

    public Gun(General general, Projectile projectile) {
        this.general = general;
        this.projectile = projectile;
    }

    public General getGeneral() {
        return general;
    }

    public Gun copy() {
        General copy = new General(general.fireMode, 0, 0, 0, 0.0F, 0);
        copy.deserializeNBT(general.serializeNBT());
        return new Gun(copy, projectile);
    }

    public static int getAmmoCount(ItemStack weapon) {
        return weapon.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().get("AmmoCount") instanceof Integer count ? count : 0;
    }

    public static AmmoContext findReloadAmmo(Player player, ItemStack weapon, Gun gun) {
        for (ItemStack stack : player.getInventory().items) {
            if (!stack.isEmpty() && stack.getItem() == gun.projectile.item()) {
                return new AmmoContext(stack, player.getInventory());
            }
        }
        return null;
    }

    public static void setLoadedProjectileItem(ItemStack weapon, Gun gun, Item item) {
        CustomData.update(DataComponents.CUSTOM_DATA, weapon, tag -> tag.putString("LoadedProjectile", BuiltInRegistries.ITEM.getKey(item).toString()));
    }

    public static Projectile getLoadedProjectile(ItemStack weapon, Gun gun) {
        Object loaded = weapon.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().get("LoadedProjectile");
        return String.valueOf(BuiltInRegistries.ITEM.getKey(gun.projectile.item())).equals(loaded) ? gun.projectile : null;
    }

    public static final class General {
        private FireMode fireMode;
        private int burstAmount;
        private int burstCooldown;
        private int projectileAmount;
        private float spread;
        private float restingSpread;
        private boolean alwaysSpread;
        private int maxAmmo;

        public General(FireMode fireMode, int burstAmount, int burstCooldown, int projectileAmount, float spread, int maxAmmo) {
            this.fireMode = fireMode;
            this.burstAmount = burstAmount;
            this.burstCooldown = burstCooldown;
            this.projectileAmount = projectileAmount;
            this.spread = spread;
            this.restingSpread = spread;
            this.alwaysSpread = projectileAmount > 1;
            this.maxAmmo = maxAmmo;
        }

        public boolean isAuto() {
            return FireMode.AUTOMATIC.equals(fireMode);
        }

        public int getProjectileAmount() {
            return projectileAmount;
        }

        public int getMaxAmmo() {
            return maxAmmo;
        }

        public CompoundTag serializeNBT() {
            CompoundTag tag = new CompoundTag();
            tag.putString("FireMode", fireMode.id().toString());
            tag.putInt("BurstAmount", burstAmount);
            tag.putInt("BurstCooldown", burstCooldown);
            tag.putInt("ProjectileAmount", projectileAmount);
            tag.putFloat("Spread", spread);
            tag.putFloat("RestingSpread", restingSpread);
            tag.putBoolean("AlwaysSpread", alwaysSpread);
            tag.putInt("MaxAmmo", maxAmmo);
            return tag;
        }

        public void deserializeNBT(CompoundTag tag) {
            fireMode = new FireMode(Identifier.parse((String) tag.get("FireMode")));
            burstAmount = (int) tag.get("BurstAmount");
            burstCooldown = (int) tag.get("BurstCooldown");
            projectileAmount = (int) tag.get("ProjectileAmount");
            spread = (float) tag.get("Spread");
            restingSpread = (float) tag.get("RestingSpread");
            alwaysSpread = (boolean) tag.get("AlwaysSpread");
            maxAmmo = (int) tag.get("MaxAmmo");
        }
    }

    public record Projectile(Item item, boolean firesArrows) {
    }
}
