/*
 * Cancels ChestBlockEntity's static lidAnimateTick whenever the visual-state check used by the
 * render-dispatcher hook says the chest's renderer is skipped.
 */
package cn.renralia.sophisticated_chest_optimized.mixin.sophisticatedstorage;

import cn.renralia.sophisticated_chest_optimized.client.SophisticatedStorageChestVisualState;

import net.p3pp3rf1y.sophisticatedstorage.block.ChestBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChestBlockEntity.class)
public class ChestBlockEntityMixin {
    /**
     * remap = false makes Mixin match lidAnimateTick by its literal name rather than through the
     * game's name mappings.
     */
    @Inject(method = "lidAnimateTick", at = @At("HEAD"), cancellable = true, remap = false)
    private static void sco$skipStaticChestLidTick(ChestBlockEntity chest, CallbackInfo ci) {
        if (SophisticatedStorageChestVisualState.shouldSkipBlockEntityRenderer(chest)) {
            ci.cancel();
        }
    }
}
