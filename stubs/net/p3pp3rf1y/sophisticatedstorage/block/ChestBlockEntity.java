// Stand-in for the storage mod's chest block entity: its wood, colours, tier, lock, packing and lid.
package net.p3pp3rf1y.sophisticatedstorage.block;

import java.util.Optional;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.WoodType;

public class ChestBlockEntity extends BlockEntity {
    public WoodType woodType;
    public boolean showTier;
    public boolean packed;
    public boolean locked;
    public boolean showLock;
    public int lidTicks;
    private final StorageWrapper storageWrapper = new StorageWrapper();

    public Optional<WoodType> getWoodType() {
        return Optional.ofNullable(woodType);
    }

    public StorageWrapper getStorageWrapper() {
        return storageWrapper;
    }

    public boolean shouldShowTier() {
        return showTier;
    }

    public boolean isPacked() {
        return packed;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean shouldShowLock() {
        return showLock;
    }

    public static void lidAnimateTick(ChestBlockEntity chest) {
        chest.lidTicks++;
    }
}
