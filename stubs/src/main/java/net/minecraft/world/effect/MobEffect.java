// Stand-in for Minecraft's status effect.
package net.minecraft.world.effect;

public final class MobEffect {
}
