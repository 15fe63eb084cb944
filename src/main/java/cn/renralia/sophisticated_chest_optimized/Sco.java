/*
 * Mod entry class whose constructor hands the mod event bus to the client bootstrap, on the client
 * dist only.
 */
package cn.renralia.sophisticated_chest_optimized;

import cn.renralia.sophisticated_chest_optimized.client.SophisticatedChestOptimizedClientBootstrap;

import java.io.Serializable;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(Sco.MODID)
public class Sco {
    public static final String MODID = "sophisticated_chest_optimized";

    public Sco() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The bootstrap is named only inside the inner lambda, so its client classes are touched
        // only when DistExecutor runs that lambda on the client.
        DistExecutor.safeRunWhenOn(Dist.CLIENT, () ->
            (DistExecutor.SafeRunnable & Serializable) () ->
                SophisticatedChestOptimizedClientBootstrap.init(modEventBus));
    }
}
