// Stand-in for Minecraft's item model overrides (opaque here).
package net.minecraft.client.renderer.block.model;

public class ItemOverrides {
}
