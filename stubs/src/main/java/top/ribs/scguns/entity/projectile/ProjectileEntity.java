// Stand-in for Scorched Guns' bullet entity.
package top.ribs.scguns.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ProjectileEntity extends Entity {
    private final ItemStack weapon;

    public ProjectileEntity(Level level, ItemStack weapon) {
        super(level);
        this.weapon = weapon;
    }

    public ItemStack getWeapon() {
        return weapon;
    }
}
