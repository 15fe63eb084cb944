// Stand-in for Minecraft's block-entity renderer (drawing itself is the game's part).
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRenderer<E extends BlockEntity> {
}
