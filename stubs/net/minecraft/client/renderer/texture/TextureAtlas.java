// Stand-in for Minecraft's texture atlas: gives each texture the next 16x16 place on a 256x256 sheet.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    public static final ResourceLocation f_118259_ = new ResourceLocation("minecraft", "textures/atlas/blocks.png");
    private static final int PLACES_PER_ROW = 16;
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();

    /**
     * Unknown names get a new place here; Minecraft's atlas gives its missing-texture sprite.
     */
    public TextureAtlasSprite getSprite(ResourceLocation texture) {
        return sprites.computeIfAbsent(texture, name -> {
            float size = 1.0F / PLACES_PER_ROW;
            float u = sprites.size() % PLACES_PER_ROW * size;
            float v = sprites.size() / PLACES_PER_ROW * size;
            return new TextureAtlasSprite(u, u + size, v, v + size);
        });
    }
}
