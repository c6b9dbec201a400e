// Stand-in for Minecraft's client font.
package net.minecraft.client.gui;

public final class Font {
}
