// Stand-in for Minecraft's atlas sprite: its place in the atlas, in fractions of the atlas.
package net.minecraft.client.renderer.texture;

public record TextureAtlasSprite(float u0, float u1, float v0, float v1) {
    public float m_118367_(float u) {
        return u0 + (u1 - u0) * u / 16.0F;
    }

    public float m_118393_(float v) {
        return v0 + (v1 - v0) * v / 16.0F;
    }
}
