// Stand-in for Minecraft's GUI graphics; records what it draws.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class GuiGraphicsExtractor {
    public final List<String> drawn = new ArrayList<>();
    private final int width;
    private final int height;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        drawn.add("fill " + minX + "," + minY + " " + maxX + "," + maxY + " " + Integer.toHexString(color));
    }

    /**
     * Ignores font and color, unlike real drawing; records only position and text.
     */
    public void centeredText(Font font, Component text, int x, int y, int color) {
        drawn.add("text " + x + "," + y + " " + text.getString());
    }
}
