// Stand-in for the game's ResourceLocation: "namespace:path", "minecraft" when no namespace is given.
package net.minecraft.resources;

public final class ResourceLocation {
    private final String id;

    public ResourceLocation(String id) {
        this.id = id.contains(":") ? id : "minecraft:" + id;
    }

    @Override
    public String toString() {
        return id;
    }
}
