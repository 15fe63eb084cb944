/*
 * Mod entry point that NeoForge constructs at load time, passing its mod event bus on to the
 * client bootstrap when running on a physical client.
 */
package cn.renralia.sophisticated_chest_optimized;

import cn.renralia.sophisticated_chest_optimized.client.SophisticatedChestOptimizedClientBootstrap;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;

/** 统一加载入口；客户端引导仅在 {@link Dist#CLIENT} 下执行。 */
@Mod(Sophisticated_chest_optimized.MODID)
public class Sophisticated_chest_optimized {

    public static final String MODID = "sophisticated_chest_optimized";

    public Sophisticated_chest_optimized(IEventBus modEventBus, ModContainer modContainer) {
        // Checks the physical side, so a dedicated server never calls into the client bootstrap.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            SophisticatedChestOptimizedClientBootstrap.init(modEventBus);
        }
    }
}
