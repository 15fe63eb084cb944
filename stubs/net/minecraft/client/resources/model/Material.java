// Stand-in for Minecraft's material: a texture in an atlas.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public record Material(ResourceLocation atlas, ResourceLocation texture) {
    public ResourceLocation m_119203_() {
        return texture;
    }
}
