// Stand-in for Minecraft's render types: the one static block render type.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType BLOCK = new RenderType();

    public static RenderType m_110457_() {
        return BLOCK;
    }
}
