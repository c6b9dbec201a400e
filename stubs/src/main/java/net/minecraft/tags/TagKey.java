// Stand-in for Minecraft's tag key.
package net.minecraft.tags;

import com.google.gson.JsonElement;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.GsonHelper;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, Identifier location) {
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new TagKey<>(registry, location);
    }

    /**
     * Membership is read here from the tag's JSON file on every call; Minecraft's TagKey has no
     * such method and resolves tags through its registries.
     */
    public boolean contains(Identifier id) {
        JsonElement tag = GsonHelper.read("data/" + location.namespace() + "/tags/" + registry.identifier().path() + "/" + location.path() + ".json");
        if (tag == null || id == null) {
            return false;
        }
        for (JsonElement entry : tag.getAsJsonObject().getAsJsonArray("values")) {
            String value = entry.getAsString();
            if (value.startsWith("#") ? create(registry, Identifier.parse(value.substring(1))).contains(id) : Identifier.parse(value).equals(id)) {
                return true;
            }
        }
        return false;
    }
}
