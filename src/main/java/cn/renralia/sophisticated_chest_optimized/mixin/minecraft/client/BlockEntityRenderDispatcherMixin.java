/*
 * On the client, tells the render dispatcher to return no renderer for Sophisticated Storage
 * chests that SophisticatedStorageChestVisualState marks as skippable. It hooks the start of
 * getRenderer. Any other block entity, a null argument, or a level that is null or fails m_5776_
 * falls through to the normal renderer lookup.
 */
package cn.renralia.sophisticated_chest_optimized.mixin.minecraft.client;

import cn.renralia.sophisticated_chest_optimized.client.SophisticatedStorageChestVisualState;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.block.ChestBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockEntityRenderDispatcher.class)
public class BlockEntityRenderDispatcherMixin {
    @Inject(method = "getRenderer", at = @At("HEAD"), cancellable = true)
    private <E extends BlockEntity> void sco$skipStaticSophisticatedStorageChestRenderer(
            E blockEntity,
            CallbackInfoReturnable<BlockEntityRenderer<E>> cir) {
        // A null block entity is left to the normal lookup untouched.
        if (blockEntity == null) {
            return;
        }

        Level level = blockEntity.m_58904_();
        if (level == null || !level.m_5776_()) {
            return;
        }

        // A null renderer makes the dispatcher skip static chests on the client
        if (sco$isStaticSophisticatedStorageChest(blockEntity)) {
            cir.setReturnValue(null);
        }
    }

    /**
     * Both conditions must hold, so only ChestBlockEntity instances reach the visual-state check,
     * and every other block entity type yields false.
     */
    @Unique
    private static boolean sco$isStaticSophisticatedStorageChest(BlockEntity blockEntity) {
        return blockEntity instanceof ChestBlockEntity chest
                && SophisticatedStorageChestVisualState.shouldSkipBlockEntityRenderer(chest);
    }
}
