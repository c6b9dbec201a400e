// Stand-in for Minecraft's data-driven enchantment.
package net.minecraft.world.item.enchantment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;

public final class Enchantment {
    private static final Map<ResourceKey<Enchantment>, Holder<Enchantment>> LOADED = new HashMap<>();
    private final JsonObject definition;

    private Enchantment(JsonObject definition) {
        this.definition = definition;
    }

    /**
     * The definition is loaded from a classpath JSON on first request and then cached. A missing
     * file gives null, whereas Minecraft takes enchantments from its registry.
     */
    public static Holder<Enchantment> holder(ResourceKey<Enchantment> key) {
        return LOADED.computeIfAbsent(key, ignored -> {
            Identifier id = key.identifier();
            JsonElement json = GsonHelper.read("data/" + id.namespace() + "/enchantment/" + id.path() + ".json");
            return json == null ? null : new Holder<>(key, new Enchantment(json.getAsJsonObject()));
        });
    }

    public int getMaxLevel() {
        return definition.get("max_level").getAsInt();
    }

    public boolean isSupportedItem(ItemStack stack) {
        String items = definition.get("supported_items").getAsString();
        return items.startsWith("#")
                ? stack.is(TagKey.create(Registries.ITEM, Identifier.parse(items.substring(1))))
                : Identifier.parse(items).equals(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }
}
