// Stand-in for Minecraft's item model transforms (opaque here).
package net.minecraft.client.renderer.block.model;

public class ItemTransforms {
}
