// Stand-in for Scorched Guns' gun properties.
package top.ribs.scguns.common;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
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
        General copy = new General(FireMode.SEMI_AUTO, 0, 0, 0, 0.0F, 0);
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
        private CompoundTag tag = new CompoundTag();

        public General(FireMode fireMode, int burstAmount, int burstCooldown, int projectileAmount, float spread, int maxAmmo) {
            tag.putString("FireMode", fireMode.id().toString());
            tag.putInt("BurstAmount", burstAmount);
            tag.putInt("BurstCooldown", burstCooldown);
            tag.putInt("ProjectileAmount", projectileAmount);
            tag.putFloat("Spread", spread);
            tag.putFloat("RestingSpread", spread);
            tag.putBoolean("AlwaysSpread", projectileAmount > 1);
            tag.putInt("MaxAmmo", maxAmmo);
        }

        public boolean isAuto() {
            return FireMode.AUTOMATIC.id().toString().equals(tag.get("FireMode"));
        }

        public int getProjectileAmount() {
            return (int) tag.get("ProjectileAmount");
        }

        public int getMaxAmmo() {
            return (int) tag.get("MaxAmmo");
        }

        public CompoundTag serializeNBT() {
            return tag.copy();
        }

        public void deserializeNBT(CompoundTag tag) {
            this.tag = tag.copy();
        }
    }

    public record Projectile(Item item, boolean firesArrows) {
    }
}
