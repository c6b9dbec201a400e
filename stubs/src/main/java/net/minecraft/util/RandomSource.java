// Stand-in for Minecraft's seedable random source.
package net.minecraft.util;

import java.util.Random;

/**
 * A subclass of java.util.Random in this stub; Minecraft's RandomSource is an interface.
 */
public final class RandomSource extends Random {
}
