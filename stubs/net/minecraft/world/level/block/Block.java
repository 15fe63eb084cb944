// Stand-in for Minecraft's block: its registry holder.
package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Block {
    private final Holder.Reference<Block> holder;

    public Block(ResourceLocation id) {
        this.holder = new Holder.Reference<>(new ResourceKey<>(id));
    }

    public Holder.Reference<Block> m_204297_() {
        return holder;
    }
}
