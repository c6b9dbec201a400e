// Stand-in for NeoForge's armor wear event.
package net.neoforged.neoforge.event.entity.living;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ArmorHurtEvent extends LivingEvent {
    private final EnumMap<EquipmentSlot, ArmorEntry> armorMap;
    private final DamageSource damageSource;

    public ArmorHurtEvent(EnumMap<EquipmentSlot, ArmorEntry> armorMap, LivingEntity entity, DamageSource damageSource) {
        super(entity);
        this.armorMap = armorMap;
        this.damageSource = damageSource;
    }

    public Map<EquipmentSlot, ArmorEntry> getArmorMap() {
        return armorMap;
    }

    public DamageSource getDamageSource() {
        return damageSource;
    }

    public Float getNewDamage(EquipmentSlot slot) {
        return armorMap.get(slot).newDamage;
    }

    public void setNewDamage(EquipmentSlot slot, float damage) {
        armorMap.get(slot).newDamage = damage;
    }

    public static class ArmorEntry {
        public ItemStack armorItemStack;
        /**
         * NeoForge's entry also keeps the original damage, which this stub drops.
         */
        public float newDamage;

        public ArmorEntry(ItemStack armorItemStack, float damage) {
            this.armorItemStack = armorItemStack;
            this.newDamage = damage;
        }
    }
}
