/*
 * Builds, for a position holding a storage chest entity, the StaticChestData that the baked chest
 * model turns into quads, or returns nothing when the chest is packed or shows its lock.
 * getStaticData and shouldSkipBlockEntityRenderer share getRejectionReason. As a result, the
 * chests that receive static data are exactly those for which the skip check returns true.
 */
package cn.renralia.sophisticated_chest_optimized.client;

import java.util.Locale;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.p3pp3rf1y.sophisticatedstorage.block.ChestBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.ChestBlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageWrapper;
import net.p3pp3rf1y.sophisticatedstorage.client.StorageTextureManager;

public final class SophisticatedStorageChestVisualState {
    private SophisticatedStorageChestVisualState() {
    }

    /**
     * A missing TYPE or FACING property defaults to SINGLE or NORTH, and an absent wood type to
     * WoodType.f_61830_; hiddenFaces is always empty and denseLod false here, so the detailed
     * model is baked with every face.
     */
    public static Optional<StaticChestData> getStaticData(BlockAndTintGetter level, BlockPos pos, BlockState state) {
        if (!(level.m_7702_(pos) instanceof ChestBlockEntity chest)) {
            return Optional.empty();
        }
        RejectionReason rejectionReason = getRejectionReason(chest);
        if (rejectionReason != RejectionReason.NONE) {
            return Optional.empty();
        }

        ChestType chestType = state.m_61138_(ChestBlock.TYPE) ? state.m_61143_(ChestBlock.TYPE) : ChestType.SINGLE;
        Direction facing = state.m_61138_(ChestBlock.FACING) ? state.m_61143_(ChestBlock.FACING) : Direction.NORTH;
        WoodType woodType = chest.getWoodType().orElse(WoodType.f_61830_);
        StorageWrapper storageWrapper = chest.getStorageWrapper();
        StorageTextureManager.ChestMaterial tierMaterial = getTierMaterial(state.m_60734_());
        Set<Direction> hiddenFaces = Set.of();

        return Optional.of(new StaticChestData(
                chestType,
                facing,
                woodType,
                storageWrapper.hasMainColor(),
                storageWrapper.getMainColor(),
                storageWrapper.hasAccentColor(),
                storageWrapper.getAccentColor(),
                chest.shouldShowTier(),
                tierMaterial,
                hiddenFaces,
                false
        ));
    }

    public static boolean shouldSkipBlockEntityRenderer(ChestBlockEntity chest) {
        return getRejectionReason(chest) == RejectionReason.NONE;
    }

    private static RejectionReason getRejectionReason(ChestBlockEntity chest) {
        // Packed is tested first, so a chest that is both packed and locked reports PACKED; a
        // locked chest is rejected only while its lock is shown.
        if (chest.isPacked()) {
            return RejectionReason.PACKED;
        }
        if (chest.isLocked() && chest.shouldShowLock()) {
            return RejectionReason.LOCKED;
        }
        return RejectionReason.NONE;
    }

    /**
     * Matches the lowercased path from the block's m_204297_ chain against the tier chest names;
     * any other name, such as chest, falls back to WOOD_TIER.
     */
    private static StorageTextureManager.ChestMaterial getTierMaterial(Block block) {
        String path = block.m_204297_().m_205785_().m_135782_().m_135815_().toLowerCase(Locale.ROOT);
        return switch (path) {
            case "copper_chest" -> StorageTextureManager.ChestMaterial.COPPER_TIER;
            case "iron_chest" -> StorageTextureManager.ChestMaterial.IRON_TIER;
            case "gold_chest" -> StorageTextureManager.ChestMaterial.GOLD_TIER;
            case "diamond_chest" -> StorageTextureManager.ChestMaterial.DIAMOND_TIER;
            case "netherite_chest" -> StorageTextureManager.ChestMaterial.NETHERITE_TIER;
            default -> StorageTextureManager.ChestMaterial.WOOD_TIER;
        };
    }

    /**
     * Every input the chest's quads depend on; the colours stay as the storage wrapper returns
     * them and are reordered only when baking.
     */
    public record StaticChestData(
            ChestType chestType,
            Direction facing,
            WoodType woodType,
            boolean hasMainColor,
            int mainColor,
            boolean hasAccentColor,
            int accentColor,
            boolean showTier,
            StorageTextureManager.ChestMaterial tierMaterial,
            Set<Direction> hiddenFaces,
            boolean denseLod
    ) {
    }

    /**
     * Only NONE is compared against; the other two values only tell apart why static data is
     * refused.
     */
    public enum RejectionReason {
        NONE,
        PACKED,
        LOCKED
    }
}
