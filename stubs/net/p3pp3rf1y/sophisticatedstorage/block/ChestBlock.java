// Stand-in for the storage mod's chest block: its chest type and facing properties.
package net.p3pp3rf1y.sophisticatedstorage.block;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.Property;

public class ChestBlock extends Block {
    public static final Property<ChestType> TYPE = new Property<>();
    public static final Property<Direction> FACING = new Property<>();

    public ChestBlock(ResourceLocation id) {
        super(id);
    }
}
