// Stand-in for Minecraft's text component.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;

import net.minecraft.ChatFormatting;
import net.minecraft.util.GsonHelper;

public record Component(String key, ChatFormatting style) {
    public static Component translatable(String key) {
        return new Component(key, null);
    }

    public Component withStyle(ChatFormatting format) {
        return new Component(key, format);
    }

    /**
     * Reads en_us.json under the key's second segment, not a loaded language.
     */
    public String getString() {
        String[] parts = key.split("\\.");
        JsonElement lang = parts.length > 1 ? GsonHelper.read("assets/" + parts[1] + "/lang/en_us.json") : null;
        return lang != null && lang.getAsJsonObject().has(key) ? lang.getAsJsonObject().get(key).getAsString() : key;
    }
}
