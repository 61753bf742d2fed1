// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final String name;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();

    public Registry(String name) { this.name = name; }
    public Map<ResourceLocation, T> entries() { return byId; }

    public T register(ResourceLocation id, T value) {
        // Duplicate ids overwrite here, but Minecraft's registry rejects them.
        byId.put(id, value);
        return value;
    }

    public ResourceLocation getKey(T value) {
        return byId.keySet().stream().filter(id -> byId.get(id) == value).findFirst().orElse(null);
    }

    @Override
    public String toString() { return name; }
}
